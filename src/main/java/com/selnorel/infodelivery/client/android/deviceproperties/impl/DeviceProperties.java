/*
 * Answers device capability and identity queries on Android. It reports connectivity from the
 * active network, the device ID for one property key, and the build's manufacturer and model, and
 * gives fixed true answers for barcode, chart and GPS support.
 */
package com.selnorel.infodelivery.client.android.deviceproperties.impl;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.selnorel.operation.sdk.OperationMode;

public class DeviceProperties extends Activity implements com.selnorel.infodelivery.client.deviceproperties.api.DeviceProperties {
	
	/**
	 * Holds the key of the latest getProperty call; each call overwrites it.
	 */
	private String propertyName = null;

	/**
	 * The argument must be a Context. Returns true only when an active network exists and is both
	 * available and connected; hostAddr and port are not consulted.
	 */
	public boolean isConnected(Object contextAndroid,
			String hostAddr, String port) {
		Context applicationContext = (Context) contextAndroid;

		ConnectivityManager connectivityManager = (ConnectivityManager) applicationContext
				.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();

		return (activeNetInfo != null && activeNetInfo.isAvailable() && activeNetInfo.isConnected());
	}

	public String getProperty(String key) {

		propertyName = key;
		String IMEI = null;
		String imeiQuery = "imeiNo";
		
		// Only the exact key "imeiNo" is answered and any other key returns null. The Context
		// comes from the static OperationMode.context, so it must be set before this call, and a
		// null key throws here.
		if(propertyName.equals(imeiQuery)){
		    TelephonyManager telephonyManager = (TelephonyManager) OperationMode.context.getSystemService(Context.TELEPHONY_SERVICE);
		    IMEI = telephonyManager.getDeviceId();			
		}
		return IMEI;
	}

	public boolean isBarcodeSupport() {
		return true;
	}

	public boolean isChartSupport() {
		return true;
	}

	public boolean isGpsSupport() {
		return true;
	}

	public String getDeviceModel() {
		// Joins the two build fields with a slash, e.g. manufacturer "M" and model "X" give "M/X".
		String deviceModel = Build.MANUFACTURER+"/"+Build.MODEL;
		
		return deviceModel;
	}

}
