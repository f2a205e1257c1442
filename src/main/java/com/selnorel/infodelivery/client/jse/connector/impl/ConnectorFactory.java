package com.selnorel.infodelivery.client.jse.connector.impl;

/**
 * The purpose of this class is to create a Connector object
 * 
 */
public class ConnectorFactory implements com.selnorel.infodelivery.client.connector.api.ConnectorFactory {
	/**
	 * Each call builds a new Connector, and uri must be a URL String.
	 */
	public com.selnorel.infodelivery.client.connector.api.Connector createConnector(Object uri) {
		return new Connector(uri);
	}
	
	public void init(Object config) {
	}
}
