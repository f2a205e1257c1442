package com.selnorel.extender.exception;

/**
 * An abstract class to store input errors of service request 
 *  
 **/
public abstract class ServiceInputsException extends BaseException{
	/**
	 * Base for service input errors. Every subclass must supply a message.
	 */
	public ServiceInputsException(String msg){
		super(msg);
	}
	public ServiceInputsException(String msg, Throwable t){
		super(msg,t);
	}

}
