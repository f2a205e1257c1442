/*
 * Converts between InputStream and String in both directions, and each method throws
 * RuntimeException rather than returning null when it cannot convert.
 */
package com.selnorel.extender.utility;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.StringWriter;

import org.apache.commons.io.IOUtils;

public class StreamUtility {
	
	public static String getStringFromInputStream(java.io.InputStream dataAsInputStream){
			  java.io.StringWriter writer = null;
		if (dataAsInputStream != null) {
			try {
				writer = new StringWriter();
				// Uses the platform default charset and leaves the stream open.
				IOUtils.copy(dataAsInputStream, writer);
				return writer.toString();
			} catch (java.io.IOException io) {
				io.printStackTrace();
			}
		}
		// Reached for a null stream or after an IOException.
		throw new RuntimeException("unable to convert inputStream to String");
	}
	
	
	public static InputStream getInputStreamFromString(String dataAsString){
		
		// An empty string is rejected as well as null.
		if(dataAsString != null && !dataAsString.equals("")){
			ByteArrayInputStream stream = new ByteArrayInputStream(dataAsString.getBytes());
			return stream;
		}
		throw new RuntimeException("unable to convert String to inputStream");
	}

}
