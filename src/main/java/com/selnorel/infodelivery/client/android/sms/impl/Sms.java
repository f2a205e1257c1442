/*
 * Sends an SMS through the platform's default SmsManager, addressed to clientAppId, with the long
 * code and method name as text.
 */
package com.selnorel.infodelivery.client.android.sms.impl;

import android.telephony.SmsManager;

public class Sms implements com.selnorel.infodelivery.client.sms.api.Sms {

	public void sendSms(String longCode, String methodName, String clientAppId,
			short arrivalTime) {
		String destinationAddress = clientAppId;
		String text = longCode + " "+ methodName;
		try {
			SmsManager smgr = SmsManager.getDefault();
			// A null service centre address uses the default one, and null intents mean no sent or
			// delivery callbacks; failures are only printed.
			smgr.sendTextMessage(destinationAddress, null, text, null, null);
			System.out.println("sms is send");
		} catch(Exception e) {
			e.printStackTrace();
		}
	}
}
