/*
 * Callback that receives location values as an array of doubles.
 */
package com.selnorel.service;

public interface GpsLocationParameter {
	
	public abstract void getLocationParametrCallBack(double[] locationParam);
	
}
