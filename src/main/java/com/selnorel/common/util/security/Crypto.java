/*
 * Every call derives the AES key afresh from the key string's SHA-256 digest, cut to its first 16
 * bytes, which gives AES-128. ECB mode uses no IV, so equal plaintexts under one key always give
 * equal ciphertext, which is what makes the stored text comparable. decrypt undoes encrypt only
 * under the same key string.
 */
package com.selnorel.common.util.security;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts the values of the persistent store with AES, keyed from the given key string, and
 * gives Base64 text. The same key and value always give the same text, so encrypted values can
 * be compared in WHERE clauses. null passes through as null.
 */
public class Crypto {

	private static final Charset UTF8 = Charset.forName("UTF-8");

	public static String encrypt(String key, String value) throws Exception {
		return value == null ? null : encrypt(key, value.getBytes(UTF8));
	}

	public static String encrypt(String key, byte[] value) throws Exception {
		if (value == null)
			return null;
		return java.util.Base64.getEncoder().encodeToString(cipher(key, Cipher.ENCRYPT_MODE).doFinal(value));
	}

	public static String decrypt(String key, String value) throws Exception {
		if (value == null)
			return null;
		// Text that is not valid Base64 makes the decoder throw IllegalArgumentException before
		// any decryption starts.
		return new String(cipher(key, Cipher.DECRYPT_MODE).doFinal(java.util.Base64.getDecoder().decode(value)), UTF8);
	}

	private static Cipher cipher(String key, int mode) throws Exception {
		// String.valueOf turns a null key into the text "null", so a null key still yields a key
		// instead of throwing.
		byte[] digest = MessageDigest.getInstance("SHA-256").digest(String.valueOf(key).getBytes(UTF8));
		Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
		cipher.init(mode, new SecretKeySpec(Arrays.copyOf(digest, 16), "AES"));
		return cipher;
	}
}
