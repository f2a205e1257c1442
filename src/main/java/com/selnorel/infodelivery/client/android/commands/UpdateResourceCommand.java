/*
 * Sends collected data to the server as an update. The constructor joins baseURL and relativeURL
 * and builds the request attributes once. execute builds an ApplicationContext from the device
 * properties and store in the shared name service, plus a new ServerCommunicator, and calls
 * updateResource with the stored user_id and pwd_hash.
 */
package com.selnorel.infodelivery.client.android.commands;

import android.app.Activity;

import com.selnorel.extender.operation.ApplicationContext;
import com.selnorel.extender.operation.ServerCommunicator;
import com.selnorel.infodelivery.client.common.command.AbstractCommand;
import com.selnorel.infodelivery.client.common.naming.api.NameService;
import com.selnorel.infodelivery.client.common.naming.impl.NameServiceFactory;
import com.selnorel.infodelivery.client.deviceproperties.api.DeviceProperties;
import com.selnorel.infodelivery.client.filesystem.api.FileSystem;
import com.selnorel.infodelivery.client.logger.api.Logger;
import com.selnorel.infodelivery.client.persistentstore.api.PersistentStore;

import java.util.HashMap;
import java.util.Map;

public class UpdateResourceCommand extends AbstractCommand {
	private Map<String, String> attributes;
	private final FileSystem fileSystem;
	private String baseURL;
	private String relativeURL;

	private Activity activity;
	private String collectedData;
	private String OUT_BOUND = "outBound";
	/**
	 * Passed unchanged into ApplicationContext on each execute.
	 */
	private boolean isConnectedModeOnly;

	public UpdateResourceCommand(Logger logger, FileSystem fileSystem, String baseURL, String relativeURL, String collectedData, Activity activity,
			boolean isConnectedModeOnly) {
		super(logger);
		this.fileSystem = fileSystem;
		this.baseURL = baseURL;
		this.relativeURL = relativeURL;
		this.activity = activity;
		this.collectedData = collectedData;
		this.isConnectedModeOnly = isConnectedModeOnly;
		// The attributes are fixed here from the constructor arguments; later execute calls reuse
		// the same map.
		initAttributes();
	}

	@Override
	public void execute() {

		// Device properties and the store are looked up on each execute, so they must be bound in
		// the shared name service by the time it runs.
		NameService nameService = NameServiceFactory.getInstance().getNameService(true);
		DeviceProperties deviceProperties = (DeviceProperties) nameService.lookup(DeviceProperties.Naming.NAME);
		PersistentStore persistentStore = (PersistentStore) nameService.lookup(PersistentStore.Naming.NAME);
		ServerCommunicator serverCommunicator = new ServerCommunicator();

		ApplicationContext applicationContext = new ApplicationContext(activity, deviceProperties, fileSystem, persistentStore, serverCommunicator,
				isConnectedModeOnly);
		System.out.println("HHHHHHHHHHHHHH UpdateResourceCommand.execute()...");
		// Credentials are read at call time; a key that is not bound gives null, which is passed
		// on as is.
		applicationContext.updateResource((String) nameService.lookup("user_id"), (String) nameService.lookup("pwd_hash"), attributes);
	}

	@Override
	public void unExecute() {

	}

	private void initAttributes() {
		// The two parts are joined with no separator added, so "base/" plus "res.xml" gives
		// "base/res.xml". The field itself is changed, so a second call would append relativeURL
		// again.
		baseURL += relativeURL;
		attributes = new HashMap<String, String>();
		attributes.put("resourceBaseURL", baseURL);
		// The collected data goes under "content", declared as text/xml, next to the base URL and
		// an outbound marker.
		attributes.put("MEDIA_TYPE", "text/xml");
		attributes.put("content", collectedData);
		attributes.put("outbound", "outbound");
	}
}
