package com.selnorel.extender.exception;

import java.util.Map;

/**
 * Class to communicate network connection failure 
 *  
 **/
public class NotConnectedException extends NetworkRequestFailedException {

	/**
	 * Thrown before any request is sent, so there is no cause to chain.
	 */
	public NotConnectedException(Map<String,String> attributes) {
		super(attributes);
	}

}
