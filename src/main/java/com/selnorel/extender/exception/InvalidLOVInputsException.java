/*
 * Concrete, throwable form of the abstract ServiceInputsException for invalid LOV inputs, passing
 * the message and optional cause up unchanged.
 */
package com.selnorel.extender.exception;

public class InvalidLOVInputsException extends ServiceInputsException{
	public InvalidLOVInputsException(String msg){
		super(msg);
	}
	public InvalidLOVInputsException(String msg, Throwable t){
		super(msg,t);
	}

}
