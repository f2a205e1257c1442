/*
 * Accepts a registration ID only when the text before its first colon is non-blank, so " :x"
 * fails.
 */
package com.selnorel.notification.provider.push.common.util;

public class Validator {

	public static boolean isValidReceiverRegistrationID(String id){
		return id!=null&&id.indexOf(":")!= -1 && id.substring(0, id.indexOf(":")).trim().length()>0;
	}
	
}
