package com.selnorel.infodelivery.client.barcode.api;

import com.selnorel.infodelivery.client.service.contract.Service;

/**
 * Barcode capture service; the data is delivered to the listener given on each call.
 */
public interface Barcode extends Service {

	/**
	 * The BarcodeCaptureListener argument receives the barcode data.
	 * @param widget The component issuing the call.
	 * @param captureListener The listener that will receive the barcode data.
	 */
	void captureBarcode(Object widget, Object captureListener);

}
