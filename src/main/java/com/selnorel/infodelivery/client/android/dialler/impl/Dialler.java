/*
 * Opens the phone dialler prefilled with a number, on the Context stored by init, so init must run
 * before call.
 */
package com.selnorel.infodelivery.client.android.dialler.impl;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class Dialler implements com.selnorel.infodelivery.client.dialler.api.Dialler {

	Context applicationContext;

	public void call(String phoneNumber) {
		System.out.println("Android : Dialler : " + phoneNumber);
		
		Intent callIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"
				+ phoneNumber));
		// NEW_TASK is needed because the stored Context need not be an Activity.
		callIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		
		applicationContext.startActivity(callIntent);
	}

	public void init(Object androidContext) {
		this.applicationContext = (Context) androidContext;
	}

}
