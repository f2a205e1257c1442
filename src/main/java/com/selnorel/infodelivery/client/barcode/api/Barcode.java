package com.selnorel.infodelivery.client.barcode.api;

import com.selnorel.infodelivery.client.service.contract.Service;

/**
 * Barcode capture service; the data is delivered to the listener given on each call.
 */
public interface Barcode extends Service {

	/**
	 * The BarcodeCaptureListener argument receives the barcode data.
	 * @param callBack The listener that will receive the barcode data.
	 * @param context The activity issuing the call.
	 */
	void captureBarcode(Object callBack, Object context);

}
