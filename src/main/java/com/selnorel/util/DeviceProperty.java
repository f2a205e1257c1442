/*
 * Reports the pixel height and width of the activity's default display, read anew from its window
 * manager on each call.
 */
package com.selnorel.util;

import android.app.Activity;
import android.view.Display;

public class DeviceProperty {
	
	private final Activity activity;

	public DeviceProperty(Activity activity) {
		this.activity = activity;
	}
	
	public int getHeight() {
		Display display = activity.getWindowManager().getDefaultDisplay(); 
		return display.getHeight();
	}

	public int getWidth() {
		Display display = activity.getWindowManager().getDefaultDisplay(); 
		return display.getWidth(); 
	}
}
