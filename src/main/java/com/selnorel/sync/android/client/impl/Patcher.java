package com.selnorel.sync.android.client.impl;

public interface Patcher {
	
	/**
	 * Returns the text that results from applying the patch to original, or null when a part of
	 * the patch does not apply to it.
	 */
	String applyPatch(String original, String patch);

}
