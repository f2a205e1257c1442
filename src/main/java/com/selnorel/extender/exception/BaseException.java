/*
 * Mirrors the four standard RuntimeException constructors, so a message, a cause, both or neither
 * can be given.
 */
package com.selnorel.extender.exception;

/**
 * Base of the extender's exceptions. It is unchecked, so its subclasses may be thrown undeclared.
 */
public class BaseException extends RuntimeException {

	public BaseException() {
		super();
	}

	public BaseException(String msg) {
		super(msg);
	}

	public BaseException(String msg, Throwable t) {
		super(msg, t);
	}

	public BaseException(Throwable t) {
		super(t);
	}
}
