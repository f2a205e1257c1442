/*
 * The static context lets getGPS be called without an instance once any Gps has been built. Before
 * that, context is null and getGPS throws NullPointerException.
 */
package com.selnorel.service;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

/**
 * Gives the device's location to the web widgets. The context is process-wide: the last Gps or
 * OperationMode made sets it.
 */
public class Gps {

	public static Context context;

	public Gps(Activity activity) {
		Gps.context = activity;
	}

	/**
	 * @return the last fix of the location providers as "latitude,longitude", or "" when there is
	 *         none
	 */
	public static String getGPS() {
		LocationManager locationManager = (LocationManager) context
				.getSystemService(Context.LOCATION_SERVICE);
		// getProviders(true) lists only enabled providers. The first provider with a stored fix
		// wins, so the result follows provider order, not how recent the fix is.
		for (String provider : locationManager.getProviders(true)) {
			Location location = locationManager.getLastKnownLocation(provider);
			if (location != null) {
				return location.getLatitude() + "," + location.getLongitude();
			}
		}
		return "";
	}
}
