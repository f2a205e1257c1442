/*
 * Device classes receive an implementation through setCallback and report their result by calling
 * callBackFromClass.
 */
package uiml.android.logic.callback;

/**
 * Receives the result of a device class: the camera's image as a byte[], the barcode scanner's
 * text as a String.
 */
public interface TheCallback {

	public void callBackFromClass(Object data);
}
