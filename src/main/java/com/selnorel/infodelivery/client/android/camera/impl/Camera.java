/*
 * Launches CameraHelperActivity from the given context, which must be an Activity. The param is
 * stored under KEY and must be Parcelable; the helper later casts it to an image listener.
 */
package com.selnorel.infodelivery.client.android.camera.impl;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcelable;

/**
 * For capturing and storing image from android camera
 * 
 */
public class Camera implements com.selnorel.infodelivery.client.camera.api.Camera {

	public static final String KEY="imageDataKey";
	public void takePicture(Object param,Object context) {
		Intent intent = new Intent((Activity)context,CameraHelperActivity.class);
		intent.putExtra(KEY, (Parcelable) param);
		((Activity) context).startActivity(intent);
	}
}
