/*
 * A device-integration adapter that starts a barcode scan through the barcode library. It wraps
 * the stored callback in a BarcodeCallback so that the scanned text reaches it. setCallback must
 * run first, since the callback and the activity start out unset.
 */
package uiml.android.logic;

import android.app.Activity;

import uiml.android.logic.callback.TheCallback;
import uiml.android.logic.deviceintegration.DeviceIntegration;

public class Barcode implements DeviceIntegration {
	private Activity activity = null;
	private TheCallback theCallback;
	
	public Barcode() {
	}

	public void captureBarcode(){
		com.selnorel.infodelivery.client.barcode.api.Barcode barcode = new com.selnorel.infodelivery.client.android.barcode.impl.Barcode();
		barcode.captureBarcode(new BarcodeCallback(theCallback), activity);
	}
	
	@Override
	public void setCallback(Object callback, Object activity) {
		theCallback = (TheCallback)callback;
		this.activity = (Activity)activity;
	}
}
