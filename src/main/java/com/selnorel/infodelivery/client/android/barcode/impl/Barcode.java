/*
 * Starts a barcode scan by launching BarcodeHelperActivity with the callback in the intent under
 * KEY; callBack must be Parcelable and context an Activity, or the casts throw ClassCastException.
 */
package com.selnorel.infodelivery.client.android.barcode.impl;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcelable;

public class Barcode implements com.selnorel.infodelivery.client.barcode.api.Barcode{
	
	public static final String KEY = "BarcodeDataKey";
	
	@Override
	public void captureBarcode(Object callBack,Object context){
		Intent intent =  new Intent((Activity)context,BarcodeHelperActivity.class);
		intent.putExtra(KEY, (Parcelable)callBack);
		((Activity)context).startActivity(intent);
	}
}
