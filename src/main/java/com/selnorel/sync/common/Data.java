/*
 * Keeps the array it is given and returns that same array from get.
 */
package com.selnorel.sync.common;

/**
 * The bytes on the right-hand side of a sync Value.
 */
public class Data {

	private final byte[] data;

	public Data(byte[] data) {
		this.data = data;
	}

	public byte[] get() {
		return data;
	}
}
