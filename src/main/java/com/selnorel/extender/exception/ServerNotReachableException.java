package com.selnorel.extender.exception;

import java.util.Map;

/**
 * Class to communicate server down failure 
 *  
 **/
public class ServerNotReachableException extends NetworkRequestFailedException {

	/**
	 * Always carries the exception that made the request fail, so callers can inspect it.
	 */
	public ServerNotReachableException(Map<String,String> attributes, Throwable t) {
		super(attributes, t);
	}

}
