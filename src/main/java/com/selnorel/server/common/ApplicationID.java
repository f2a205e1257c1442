/*
 * Wraps an application identifier by passing the given string to the ID superclass constructor.
 */
package com.selnorel.server.common;

public class ApplicationID extends ID {

	public ApplicationID(String ID) {
		super(ID);
	}

}
