package com.selnorel.extender.operation;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * Both methods print and swallow exceptions and return null instead of partial data.
 */
public class Converter {
	//returns Byte Array corresponding to given InputStream object
	public static byte[] convertStreamToByteArray(InputStream is) {
		byte[] retval = null;
		try {
			BufferedInputStream bis = new BufferedInputStream(is);
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            //retrieve the arrays out of the bytes read from the stream into the array
            int nextByte = bis.read();
            // Reads one byte at a time. The buffer keeps this from hitting the underlying stream
            // for every byte.
            while(nextByte!=-1) {
                baos.write(nextByte);
                nextByte = bis.read();
            }
            retval = baos.toByteArray();			
		}catch (Exception e) {
			e.printStackTrace();
		}
		return retval;
	}
	
	//returns String corresponding to given InputStream object
	public static String convertStreamToString(InputStream is) {
		String allData = null;
		try {
			//create a reader for the stream
			BufferedReader br = new BufferedReader(new InputStreamReader(is));
			//create string buffer for loding the data of stream
			StringBuffer sb = new StringBuffer();
			// Read a character at a time, so line terminators are kept; the default charset is used.
			int nextChar = br.read();
			while(nextChar!=-1) {
				sb.append((char) nextChar);
				nextChar = br.read();
			}
			allData = sb.toString();
			
		}catch (Exception e) {
			e.printStackTrace();
		}
		return allData;
	}
}
