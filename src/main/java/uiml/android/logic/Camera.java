/*
 * A device-integration adapter that starts picture capture through the camera library and wraps
 * the stored callback in an ImageCallback for the result. setCallback must run before takePicture,
 * or the callback and the activity passed along are null.
 */
package uiml.android.logic;

import android.app.Activity;

import uiml.android.logic.callback.TheCallback;
import uiml.android.logic.deviceintegration.DeviceIntegration;

public class Camera implements DeviceIntegration {

	private TheCallback theCallback;
	private Activity activity = null;
	
	public void takePicture() {
		com.selnorel.infodelivery.client.camera.api.Camera camera = new com.selnorel.infodelivery.client.android.camera.impl.Camera();
		camera.takePicture(new ImageCallback(theCallback), activity);
	}

	@Override
	public void setCallback(Object callback, Object activity) {
		theCallback = (TheCallback)callback;
		this.activity = (Activity)activity;
	}
}
