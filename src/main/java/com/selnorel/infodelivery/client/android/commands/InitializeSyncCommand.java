/*
 * Connects the sync library to the app by building two callbacks and handing both to
 * Sync.initialize. The SynchronizerCallback writes and reads data through ResourcePersister and
 * the persistent store. The ServerCommunicatorCallback fetches patch data and reports success
 * through a ServerCommunicator. Both callbacks keep a reference to nameService and look up their
 * dependencies each time they are called.
 */
package com.selnorel.infodelivery.client.android.commands;

import com.selnorel.extender.operation.Converter;
import com.selnorel.extender.operation.ResourcePersister;
import com.selnorel.extender.operation.ServerCommunicator;
import com.selnorel.infodelivery.client.common.command.AbstractCommand;
import com.selnorel.infodelivery.client.common.naming.api.NameService;
import com.selnorel.infodelivery.client.logger.api.Logger;
import com.selnorel.infodelivery.client.persistentstore.api.PersistentStore;
import com.selnorel.sync.android.client.impl.SynchronizerCallbackBase;
import com.selnorel.sync.client.api.ServerCommunicatorCallback;
import com.selnorel.sync.client.api.Sync;
import com.selnorel.sync.client.api.SynchronizerCallback;

import java.util.HashMap;
import java.util.Map;

public class InitializeSyncCommand extends AbstractCommand {
	private final NameService nameService;

	public InitializeSyncCommand(Logger logger, NameService nameService) {
		super(logger);
		this.nameService = nameService;
	}

	@Override
	public void execute() {
		SynchronizerCallback synchronizerCallback = new SynchronizerCallbackBase() {

			// The store, user_id and pwd_hash are looked up on every call, not captured at
			// initialization, so a credential change made later in the name service is used. The
			// boolean from ResourcePersister is returned unchanged.
			@Override
			public boolean persistNewData(Map<String, String> syncAttributes, String newTextData, byte[] newBinaryData) {
				PersistentStore persistentStore = (PersistentStore) nameService.lookup(PersistentStore.Naming.NAME);
				return ResourcePersister.persistNewData(persistentStore, (String) nameService.lookup("user_id"),
						(String) nameService.lookup("pwd_hash"), syncAttributes, newTextData, newBinaryData);
			}

			// Uses the same per-call lookups as persistNewData and returns whatever
			// ResourcePersister finds for these sync attributes.
			@Override
			public String getOriginalData(Map<String, String> syncAttributes) {
				PersistentStore persistentStore = (PersistentStore) nameService.lookup(PersistentStore.Naming.NAME);
				return ResourcePersister.getOriginalData(persistentStore, (String) nameService.lookup("user_id"),
						(String) nameService.lookup("pwd_hash"), syncAttributes);
			}

		};
		ServerCommunicatorCallback serverCommunicatorCallback = new ServerCommunicatorCallback() {
			// A single ServerCommunicator is created with the callback and is shared by fetchData
			// and informSyncSuccess.
			private ServerCommunicator serverCommunicator = new ServerCommunicator();

			@Override
			public String fetchData(String syncId) {
				// The request is a map: the resourceBaseURL taken from the name service, cmd set
				// to "data", patchid set to the syncId, and a fixed appid. The returned stream is
				// turned into a String for the sync library.
				Map<String, String> attributes = new HashMap<String, String>();
				attributes.put("resourceBaseURL", (String) nameService.lookup("resourceBaseURL"));
				attributes.put("cmd", "data");
				attributes.put("patchid", syncId);
				attributes.put("appid", "22");
				return Converter.convertStreamToString(serverCommunicator.fetchData(attributes));
			}

			@Override
			public void informSyncSuccess(String syncId) {
				serverCommunicator.informSyncSuccess(syncId);
			}
		};
		// Because both callbacks capture nameService, it must keep the store, credentials and
		// resourceBaseURL bound for as long as sync may call back.
		Sync.initialize(nameService, synchronizerCallback, serverCommunicatorCallback);
	}

	@Override
	public void unExecute() {
		
	}

}
