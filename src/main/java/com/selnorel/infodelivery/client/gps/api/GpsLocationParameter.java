/*
 * Callback that receives a requested location as an array of doubles.
 */
package com.selnorel.infodelivery.client.gps.api;

public interface GpsLocationParameter {

	public void getLocationParametrCallBack(double[] locationParametr);
}
