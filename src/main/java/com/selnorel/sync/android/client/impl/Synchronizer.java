package com.selnorel.sync.android.client.impl;

import com.selnorel.sync.client.api.SynchronizerCallback;

/**
 * SynchronizerImpl applies every patch of one run inside a single store transaction.
 */
public interface Synchronizer {

	/**
	 * Performs synchronization.
	 * 
	 * @param syncUUID the UUID of the synchronization. Used by the server to fetch the deltas.
	 * @param callback the callback implementation
	 * @return <code>true</code> if the synchronization succeeded, <code>false</code> otherwise.
	 */
	boolean doSynchronization(String syncUUID, SynchronizerCallback callback);
	
}
