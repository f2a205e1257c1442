package com.selnorel.infodelivery.client.camera.api;

/**
 * The ImageCaptureListener is the listener in the target component 
 * that the selected camera image should be sent to. The target component must implement this interface.
 */
public interface ImageCaptureListener {
	/**
	 * This method will be called with the selected image
	 * from the device camera.
	 * @param imageData The image data.
	 */
	public void handleImageData(byte[] imageData);
}
