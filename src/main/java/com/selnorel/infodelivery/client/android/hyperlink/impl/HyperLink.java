/*
 * Opens an address in whichever app handles a VIEW intent for it, using the Context saved by init.
 */
package com.selnorel.infodelivery.client.android.hyperlink.impl;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class HyperLink implements com.selnorel.infodelivery.client.hyperlink.api.HyperLink {

	Context applicationContext;

	public void goToLink(Object contextAndroid, String hyperLinkAddr) {
		System.out.println("Android : HyperLink := " + hyperLinkAddr);
		
		Uri uri = Uri.parse(hyperLinkAddr);
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		// The contextAndroid argument is not used, so init must run first or applicationContext is
		// still null.
		applicationContext.startActivity(intent);
	}

	public void init(Object androidContext) {
		this.applicationContext = (Context) androidContext;
	}

}
