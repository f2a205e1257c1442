/*
 * Service contract that asks for a location and delivers it through a callback object.
 */
package com.selnorel.infodelivery.client.gps.api;

import com.selnorel.infodelivery.client.service.contract.Service;

public interface Gps extends Service {

	public void getGpsLocation(GpsLocationParameter gpsLocParametr);
}
