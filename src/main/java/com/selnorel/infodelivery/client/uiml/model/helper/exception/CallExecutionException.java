/*
 * Unchecked exception holding only a message, so callers need not declare it.
 */
package com.selnorel.infodelivery.client.uiml.model.helper.exception;

public class CallExecutionException extends RuntimeException {
	public CallExecutionException(String message) {
		super(message);
	}
}
