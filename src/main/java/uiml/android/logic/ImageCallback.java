package uiml.android.logic;

import android.os.Parcel;
import android.os.Parcelable;

import com.selnorel.infodelivery.client.camera.api.ImageCaptureListener;

import uiml.android.logic.callback.TheCallback;

public class ImageCallback implements Parcelable,
				ImageCaptureListener {

	/**
	 * Static, so every instance, including one rebuilt from a Parcel, uses the callback from the
	 * latest constructor call.
	 */
	private static TheCallback callback = null;
	
	public static final Parcelable.Creator<ImageCallback> CREATOR = new Parcelable.Creator<ImageCallback>() {
		// This simply calls our new constructor (typically private) and
		// passes along the unmarshalled `Parcel`, and then returns the new object!
		@Override
		public ImageCallback createFromParcel(Parcel in) {
			return new ImageCallback(in);
		}

		// We just need to copy this and change the type to match our class.
		@Override
		public ImageCallback[] newArray(int size) {
			return new ImageCallback[size];
		}
	};
	private byte[] imageData;

	ImageCallback(TheCallback callback) {
		this.callback = callback;
	}
	
	/**
	 * Parcel part
	 */
	ImageCallback(Parcel in) {
		imageData = in.createByteArray();
	}
	@Override
	public int describeContents() {
		return 0;
	}
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeByteArray(imageData);
	}
	
	@Override
	public void handleImageData(byte[] imageData) {
		
		// The callback must already have been set through the other constructor.
		callback.callBackFromClass(imageData);
	}
}
