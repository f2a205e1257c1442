package com.selnorel.sync.android.client.impl;

public interface Patcher {
	
	/**
	 * Returns the text that results from applying the patch to original.
	 */
	String applyPatch(String original, String patch);

}
