/*
 * A listener handed to the barcode scanner that forwards scanned text to a TheCallback. It is also
 * Parcelable and carries only its barcodeData string, which lets it travel through Android
 * parcels. Because the callback lives in a static field, an instance rebuilt from a parcel still
 * forwards to the last callback that was set.
 */
package uiml.android.logic;

import android.os.Parcel;
import android.os.Parcelable;

import com.selnorel.infodelivery.client.barcode.api.BarcodeCaptureListener;

import uiml.android.logic.callback.TheCallback;

public class BarcodeCallback implements Parcelable, BarcodeCaptureListener {

	/**
	 * Shared by all instances; each new instance built with a callback replaces it.
	 */
	private static TheCallback theCallback;
	private String barcodeData;
	
	BarcodeCallback(TheCallback theCallback){
		BarcodeCallback.theCallback = theCallback;
	}
	/**
	 * Reads back the barcode data that writeToParcel wrote. Delivery relies only on the static
	 * callback.
	 */
	BarcodeCallback(Parcel in){
		barcodeData = in.readString();
	}
	
	@Override
	public int describeContents() {
		return 0;
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(barcodeData);
	}

	public static final Parcelable.Creator<BarcodeCallback> CREATOR = new Parcelable.Creator<BarcodeCallback>() {
		@Override
		public BarcodeCallback createFromParcel(Parcel in) {
			return new BarcodeCallback(in);
		}
		@Override
		public BarcodeCallback[] newArray(int size) {
			return new BarcodeCallback[size];
		}
	};
	
	@Override
	public void handleBarcodeData(String barcodeData) {
		theCallback.callBackFromClass(barcodeData);
	}
}
