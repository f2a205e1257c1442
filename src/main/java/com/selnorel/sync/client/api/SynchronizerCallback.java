package com.selnorel.sync.client.api;

import java.util.Map;

/**
 * When called from SynchronizerImpl, the map carries MEDIA_TYPE, resourceBaseURL, cmd and the
 * patch's attributes.
 */
public interface SynchronizerCallback {
	
	/**
	 * Patches the data and writes it back (or a new file).
	 * 
	 * @param propertyMap map of properties of the {@link com.selnorel.sync.common.SyncMessage}
	 * @param patch diff patch to apply
	 * @return <code>true</code> if the patching and writing back was successful, <code>false</code> otherwise
	 */
	boolean patchAndWriteBack(Map<String,String> propertyMap, String patch);
}
