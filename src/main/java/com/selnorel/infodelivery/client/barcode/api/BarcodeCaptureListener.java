/*
 * Listener contract that receives captured barcode data as a string.
 */
package com.selnorel.infodelivery.client.barcode.api;

public interface BarcodeCaptureListener {
	public void handleBarcodeData(String barCodeResult);
}
