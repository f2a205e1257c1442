package com.selnorel.sync.android.client.impl;

import com.selnorel.infodelivery.client.common.naming.api.NameService;
import com.selnorel.infodelivery.client.persistentstore.api.PersistentStore;
import com.selnorel.sync.client.api.ServerCommunicatorCallback;
import com.selnorel.sync.client.api.SynchronizerCallback;
import com.selnorel.sync.common.Patch;
import com.selnorel.sync.common.SyncMessage;
import com.selnorel.sync.common.util.Base64;

import java.util.HashMap;
import java.util.Map;

public class SynchronizerImpl implements Synchronizer {

	private final NameService nameService;
	private ServerCommunicatorCallback serverCommunicatorCallback;

	public SynchronizerImpl(NameService nameService, ServerCommunicatorCallback callback) {
		this.nameService = nameService;
		this.serverCommunicatorCallback = callback;
	}

	/**
	 * Fetches the message for uuid, parses it as text/xml, and applies all its patches in one
	 * transaction, which is committed only when every patch was written and rolled back otherwise.
	 */
	public boolean doSynchronization(String uuid, SynchronizerCallback callback) {

		// fetch data from server
		String xml = serverCommunicatorCallback.fetchData(uuid);

		// The properties of the parse. Each patch call gets its own copy, with the patch's
		// attributes (which name its document), resourceBaseURL and cmd added, since persisting a
		// new document adds its a@@tr key to the map it is given.
		Map<String, String> propertyMap = new HashMap<String, String>();
		propertyMap.put("MEDIA_TYPE", "text/xml");
		
		SyncMessage syncMessage = SyncMessage.fromXMLString(propertyMap, xml);

		PersistentStore persistentStore = (PersistentStore) nameService.lookup(PersistentStore.Naming.NAME);

		persistentStore.beginTransaction();

        // Stays false when there are no patches. In that case, as on any failure, the transaction
        // is rolled back and the server is not informed.
        boolean success = false;

		// we will be applying (all the) patches, synchronization is all-or-nothing
		try {
			for(Patch patch : syncMessage.getPatches()) {
				// The Base64 text is turned into a String using the platform default charset before
				// being passed on as the patch.
				String patchText = new String(Base64.decode(patch.getTextData()));
				Map<String, String> patchProperties = new HashMap<String, String>(propertyMap);
				patchProperties.putAll(patch.getAttributes());
				patchProperties.put("resourceBaseURL", (String) nameService.lookup("resourceBaseURL"));
				patchProperties.put("cmd", "newData");
				success = callback.patchAndWriteBack(patchProperties, patchText);

				// The first failure skips the remaining patches.
				if(!success) {
					break;
				}
			}
		} finally {
			// Also reached when the message did not parse and its patch list is null.
			if(!success) {
				persistentStore.rollbackTransaction();
			}
		}

        // The server is told of success only after the local commit.
        if(success) {
			persistentStore.commitTransaction();

			/* report the successful sync to the server */
			serverCommunicatorCallback.informSyncSuccess(uuid);
		}

		return success;
	}

}
