/*
 * Service contract for querying device properties by name, the device model, feature support
 * flags, and whether an IP and port are reachable in a given context.
 */
package com.selnorel.infodelivery.client.deviceproperties.api;

import com.selnorel.infodelivery.client.service.contract.Service;

/**
 * To allow developers to query the devices properties.
 */
public interface DeviceProperties extends Service
{
	String         getProperty(String propertyName);
	String         getDeviceModel();
	boolean        isGpsSupport();
	boolean        isBarcodeSupport();
	boolean        isConnected(Object context,String IP, String Port);
	boolean        isChartSupport();
	
	
	interface Naming{
		/**
		 * Fully qualified name of this interface.
		 */
		String NAME = DeviceProperties.class.getName();
	}
}
