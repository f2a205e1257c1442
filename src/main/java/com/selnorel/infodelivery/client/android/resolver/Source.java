/*
 * Defines the two ways a resolved resource is read: as a stream or as a string.
 */
package com.selnorel.infodelivery.client.android.resolver;

import java.io.InputStream;

public interface Source {

	/**
	 * Get input stream.
	 * 
	 * @return The input stream.
	 */
	public InputStream getInputStream();

	/**
	 * Get string.
	 * 
	 * @return The string.
	 */
	public String getString();

}
