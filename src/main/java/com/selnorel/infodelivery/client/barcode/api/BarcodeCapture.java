/*
 * Callback contract that receives a captured barcode result as a string.
 */
package com.selnorel.infodelivery.client.barcode.api;

public interface BarcodeCapture {
	public void getBarcodeCallBack(String BarCodeResult);

}
