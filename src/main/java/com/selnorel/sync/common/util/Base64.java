/*
 * encode uses the basic alphabet with no line breaks, so its output always passes decode, while
 * the MIME decoder also accepts wrapped text.
 */
package com.selnorel.sync.common.util;

/**
 * Base64 text of the sync patches. Decoding skips line breaks and other white space, as patch
 * text may arrive wrapped.
 */
public class Base64 {

	public static String encode(byte[] data) {
		return java.util.Base64.getEncoder().encodeToString(data);
	}

	public static byte[] decode(String data) {
		return java.util.Base64.getMimeDecoder().decode(data);
	}
}
