package com.selnorel.sync.client.api;

import com.selnorel.infodelivery.client.common.naming.api.NameService;
import com.selnorel.sync.android.client.impl.Synchronizer;
import com.selnorel.sync.android.client.impl.SynchronizerImpl;

/**
 * Main entry point for client-side synchronization.
 * 
 */
public class Sync {
	/**
	 * Process-wide state. initialize must run before synchronize, or synchronize throws a
	 * NullPointerException.
	 */
	private static Synchronizer synchronizer;
	private static SynchronizerCallback synchronizerCallback;

	/**
	 * Initialization.
	 * 
	 * @param nameService name service instance
	 * @param synchronizerCallback synchronizer callback implementation
	 * @param serverCommunicatorCallback server communicator callback implementation
	 */
	public static void initialize(NameService nameService, SynchronizerCallback synchronizerCallback, ServerCommunicatorCallback serverCommunicatorCallback) {
		// Calling initialize again replaces both the callback and the synchronizer.
		Sync.synchronizerCallback = synchronizerCallback;
		Sync.synchronizer = new SynchronizerImpl(nameService, serverCommunicatorCallback);
	}
	
	/**
	 * Performs synchronization.
	 * 
	 * @param uuid the UUID of the synchronization. Used by the server to fetch the deltas. 
	 */
	public static void synchronize(String uuid) {
		// The boolean result is discarded, so callers cannot tell whether the run failed.
		synchronizer.doSynchronization(uuid, synchronizerCallback);
	}
}
