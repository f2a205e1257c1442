package com.selnorel.extender.exception;

import java.util.Map;

/**
 * Abstract class usd to communicate network failure with networks attribute details. 
 *  
 */
public  abstract class NetworkRequestFailedException extends BaseException{
	/**
	 * This holds the caller's map itself, not a copy, and may be null. Later changes to that map
	 * show through getAttributes.
	 */
	private final Map <String,String> attributes;
	
	public NetworkRequestFailedException(Map <String,String> attributes) {
		this.attributes=attributes;
	}
	
	public NetworkRequestFailedException(Map <String,String> attributes, Throwable t) {
		super(t);
		this.attributes = attributes;
	}
	public Map <String,String> getAttributes(){
		return attributes;
	}

}
