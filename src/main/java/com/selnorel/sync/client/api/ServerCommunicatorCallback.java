/*
 * Fetches the sync XML for a UUID and reports a successful sync.
 */
package com.selnorel.sync.client.api;

public interface ServerCommunicatorCallback {

	String fetchData(String uuid);

	void informSyncSuccess(String uuid);
}
