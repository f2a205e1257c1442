/*
 * Runs a barcode scan for Barcode.captureBarcode: onCreate keeps the launching intent and starts
 * the scan through IntentIntegrator, and onActivityResult gives the scanned text to the listener
 * stored in that intent, then closes. The intent is kept in a field because the listener is read
 * from it only when the result arrives.
 */
package com.selnorel.infodelivery.client.android.barcode.impl;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.selnorel.infodelivery.client.barcode.api.BarcodeCaptureListener;
import com.google.zxing.integration.android.IntentIntegrator;

public class BarcodeHelperActivity extends Activity {

	private Intent intent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		intent =  getIntent();
	 
		captureBarcode();

	}

	
	
	
	private void captureBarcode(){
		new IntentIntegrator(this).initiateScan();

	}
	
	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any other result code just closes the activity.
        if (resultCode == RESULT_OK) {
     // SCAN_RESULT is the extra under which the scanner returns the decoded text.
     String contents = data.getStringExtra("SCAN_RESULT");
     // Handle successful scan
     BarcodeCaptureListener barcodeCaptureListener =(BarcodeCaptureListener)intent.getParcelableExtra(Barcode.KEY);
     barcodeCaptureListener.handleBarcodeData(contents);

        } else if (resultCode == RESULT_CANCELED) {
     // Handle cancel
     Toast toast = Toast.makeText(this, "Bar code can not scan due to cancellation",Toast.LENGTH_SHORT);
	 toast.show();
        }
       // Runs for every result code, so the activity never stays open after the scan returns.
       finish();

    }

}
