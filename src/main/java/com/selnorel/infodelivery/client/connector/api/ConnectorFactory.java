/*
 * Service that creates Connector instances from an untyped context and takes an untyped
 * configuration in init.
 */
package com.selnorel.infodelivery.client.connector.api;

import com.selnorel.infodelivery.client.service.contract.Service;

/**
 * <i>ConnectorFactory</i> is the main Connector interface.
 */
public interface ConnectorFactory extends Service
{
	public Connector createConnector(Object context);

	public void init(Object config);
	
}
