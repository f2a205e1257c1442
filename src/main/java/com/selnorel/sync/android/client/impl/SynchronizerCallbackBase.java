/*
 * Implements patchAndWriteBack by applying a diff patch and passing the result to storage supplied
 * by a subclass. For text media types, the patch is applied to the data from getOriginalData, or
 * to an empty string when that data is null. For other types, the patch is applied to an empty
 * string and the result is Base64-decoded into bytes. A write happens only when the patch applied,
 * and its result is returned.
 */
package com.selnorel.sync.android.client.impl;

import com.selnorel.client.common.MediaType;
import com.selnorel.sync.client.api.SynchronizerCallback;
import com.selnorel.sync.common.util.Base64;

import java.util.Map;

public abstract class SynchronizerCallbackBase implements SynchronizerCallback {

	public final boolean patchAndWriteBack(Map<String, String> properties, String patch) {

		String newData;
		byte[] newBinaryData = null;
		boolean writeResult = false;

		if(MediaType.isTextMediaType(properties.get("MEDIA_TYPE"))) {

			String originalData = getOriginalData(properties);
			if(originalData != null) {
				newData = patchExisting(originalData, patch);
			} else {
				newData = patchNonexisting(patch);
			}

			// newBinaryData is still null here, so text writes pass only text. A patch that did not
			// apply writes nothing.
			writeResult = newData != null && persistNewData(properties, newData, newBinaryData);

		} else { // if binary data
			// A binary patch is never applied to stored content, so it must carry the whole
			// encoded content.
			newData = patchNonexisting(patch);

			if(newData != null) {
				newBinaryData = Base64.decode(newData);

				writeResult = persistNewData(properties, null, newBinaryData);
			}
		}

		return writeResult;
	}

	/**
	 * Returns the current text for the resource named in the map, or null when none exists yet.
	 */
	public abstract String getOriginalData(Map<String, String> properties);
	
	private String patchExisting(String original, String patch) {
		return new PatcherImpl().applyPatch(original, patch);
	}
	
	private String patchNonexisting(String patch) {
		return new PatcherImpl().applyPatch("", patch);
	}

	/**
	 * Text types pass text with null bytes; binary types pass null text with the decoded bytes.
	 */
	public abstract boolean persistNewData(Map<String, String> properties, String newDataText, byte[] newDataBinary);
}
