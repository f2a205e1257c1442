/*
 * Service contract for opening a link from a screen, after initialising with that screen.
 */
package com.selnorel.infodelivery.client.hyperlink.api;

import com.selnorel.infodelivery.client.service.contract.Service;

public interface HyperLink extends Service {
	
	public void init(Object thisScreen);
	
	public void goToLink(Object thisActivity,String link);
	
}
