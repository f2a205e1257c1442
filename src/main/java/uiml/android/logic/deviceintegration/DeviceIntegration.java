/*
 * Declares the single entry point through which a device class receives its callback and activity,
 * both untyped.
 */
package uiml.android.logic.deviceintegration;

/**
 * A device class that reports its result to a callback. The (Object, Object) signature matches
 * the reflective lookup of the callers.
 */
public interface DeviceIntegration {

	public void setCallback(Object callback, Object activity);
}
