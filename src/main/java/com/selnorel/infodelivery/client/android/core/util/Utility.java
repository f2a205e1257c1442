/*
 * Reads app settings: the base URL from the default shared preferences and the sender id from the
 * application's manifest meta-data.
 */
package com.selnorel.infodelivery.client.android.core.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;

public class Utility {
	
	public static String getAppBaseURL(Context context) {
		// Null when no BASE_URL preference has been saved.
		return PreferenceManager.getDefaultSharedPreferences(context).getString("BASE_URL", null);
	}
	
	public static String getSenderId(Context context) {
		String senderID = getFromApplicationMetaData(context,"SENDER_ID");
		// Strips the first and last character, so a value of length n yields n-2 characters.
		return senderID.substring(1,senderID.length()-1);
	}

	private static String getFromApplicationMetaData(Context context, String METADATA_NAME){
		String metaDataValue = null;
		try {
			metaDataValue =
					context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData.getString(METADATA_NAME);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return metaDataValue;
	}
}
