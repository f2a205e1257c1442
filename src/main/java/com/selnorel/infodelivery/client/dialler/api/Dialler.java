/*
 * Service contract for placing a phone call to a number after initialising with a context.
 */
package com.selnorel.infodelivery.client.dialler.api;

import com.selnorel.infodelivery.client.service.contract.Service;

public interface Dialler extends Service {
	
	public void init(Object context);
	
	public void call(String number);
}
