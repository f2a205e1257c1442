/*
 * Reads string values from the application's manifest meta-data through the package manager. If
 * the package name is not found, the error is printed and the value is null.
 */
package com.selnorel.notification.provider.push.client.api;

import android.content.Context;
import android.content.pm.PackageManager;

public class Utility {

    public static String getAppBaseURL(Context context){ 
    	return getFromApplicationMetaData(context,"APP_BASE_URL");
    	
    }
    public static String getSenderId(Context context){ 
    	String senderID = getFromApplicationMetaData(context,"SENDER_ID");
    	// The first and last characters are dropped, so a stored value must hold at least two
    	// characters; "x12345x" yields "12345".
    	return senderID.substring(1, senderID.length() -1);
    	
    }

    private static String getFromApplicationMetaData(Context context, String metaDataName){ 
    	String metaDataValue = null;
    	
    	try {
    		metaDataValue = context.getPackageManager().getApplicationInfo(context.getPackageName(),
    				PackageManager.GET_META_DATA).metaData.getString(metaDataName);
    	}
    	catch (PackageManager.NameNotFoundException e) {
    		e.printStackTrace();
    	}
       					
    	return metaDataValue;
    }

}
