/*
 * Maps custom data-request hrefs to Source objects: the web prefix yields a WebSource, and the
 * chart, default and push_inbox local-storage prefixes yield DBSource instances. The constructor
 * gets the logger, file system, device properties, persistent store and the user_id/pwd_hash
 * credentials from the name service once. It also builds a single ServerCommunicator and
 * ApplicationContext, which every Source created by resolve then shares. resolve strips the prefix
 * to get the relative URL the Source works on, and returns null for any href it does not
 * recognise.
 */
package com.selnorel.infodelivery.client.android.resolver;

import com.selnorel.extender.operation.ApplicationContext;
import com.selnorel.extender.operation.ServerCommunicator;
import com.selnorel.infodelivery.client.common.naming.api.NameService;
import com.selnorel.infodelivery.client.common.naming.impl.NameServiceFactory;
import com.selnorel.infodelivery.client.deviceproperties.api.DeviceProperties;
import com.selnorel.infodelivery.client.filesystem.api.FileSystem;
import com.selnorel.infodelivery.client.logger.api.Logger;
import com.selnorel.infodelivery.client.persistentstore.api.PersistentStore;

import javax.xml.transform.TransformerException;

/**
 * Implements a vendor-specific DataRequestURIResolver for processing URLs of
 * the form "uri:extensio:infodelivery:web:..." or
 * "uri:extensio:infodelivery:localstorage:...".
 * 
 * 
 */
public class DataRequestURIResolver implements URIResolver {

	public static final String URI_EXTENSIO_INFODELIVERY_WEB = "uri:extensio:infodelivery:web";

	public static final String URI_EXTENSIO_INFODELIVERY_LOCALSTORAGE_CHART = "uri:extensio:infodelivery:localstorage:chart";

	public static final String URI_EXTENSIO_INFODELIVERY_LOCALSTORAGE_DEFAULT = "uri:extensio:infodelivery:localstorage:default";

	/** The push inbox, which ResourceHelper.storePushMsg stores into through a DBSource. */
	public static final String URI_EXTENSIO_INFODELIVERY_LOCALSTORAGE_PUSH_INBOX = "uri:extensio:infodelivery:localstorage:push_inbox";

	private Source source;

	/** The logger instance to be used by this data transport factory. */
	private Logger logger;

	/** The device properties instance to be used by this data transport factory. */
	private DeviceProperties deviceProperties;

	/** The file system instance to be used by this data transport factory. */
	private FileSystem fileSystem;

	/** The persistent store instance to be used by this data transport factory. */
	private PersistentStore persistentStore;

	/**
	 * The server communicator instance to be used by this data transport
	 * factory.
	 */
	private ServerCommunicator serverCommunicator;
	private ApplicationContext applicationContext;
	private String userID;
	private String passwordHash;

	/**
	 * Creates a new data transport factory obtaining all required services from
	 * the name service.
	 * 
	 * @param applicationContext
	 *            The object handed to the Extensio application context.
	 * @param isConnectedModeOnly
	 *            Whether the application context works in connected mode only.
	 */
	public DataRequestURIResolver(Object applicationContext,
			boolean isConnectedModeOnly) {

		// Entries are cast to their expected types, so a registration of a different type fails
		// here with a ClassCastException.
		NameService nameService = NameServiceFactory.getInstance()
				.getNameService(true);
		this.logger = (Logger) nameService.lookup(Logger.Naming.NAME);
		this.fileSystem = (FileSystem) nameService
				.lookup(FileSystem.Naming.NAME);
		this.deviceProperties = (DeviceProperties) nameService
				.lookup(DeviceProperties.Naming.NAME);
		this.persistentStore = (PersistentStore) nameService
				.lookup(PersistentStore.Naming.NAME);
		this.serverCommunicator = new ServerCommunicator();
		this.applicationContext = new ApplicationContext(
				applicationContext, deviceProperties, fileSystem,
				persistentStore, serverCommunicator, isConnectedModeOnly);
		// The credentials are read once here, so every Source from this resolver uses the user
		// known at construction time.
		userID = (String) nameService.lookup("user_id");
		passwordHash = (String) nameService.lookup("pwd_hash");
	}

	public Source resolve(String href, String base)
			throws TransformerException {

		if(href.startsWith(URI_EXTENSIO_INFODELIVERY_WEB)){
			// The +1 skips the separator after the prefix; for example,
			// uri:extensio:infodelivery:web:news gives news. With nothing after the separator, no
			// WebSource is made and the method falls through to null.
			String resourceRelativeUrl = (String) href.subSequence(URI_EXTENSIO_INFODELIVERY_WEB.length() + 1, href.length());
			if(!resourceRelativeUrl.isEmpty()){
				return new WebSource(base, resourceRelativeUrl, logger, deviceProperties,
						persistentStore, fileSystem, serverCommunicator,
						applicationContext, userID, passwordHash);
			}
		} else if(href.startsWith(URI_EXTENSIO_INFODELIVERY_LOCALSTORAGE_CHART)){
			String resourceRelativeUrl = (String) href.subSequence(URI_EXTENSIO_INFODELIVERY_LOCALSTORAGE_CHART.length() + 1, href.length());
			// Chart and default hrefs produce identical DBSource objects and differ only in the
			// relative URL; for example, a default href ending in :select count(*) from t gives
			// select count(*) from t, which DBSource routes to a table count.
			return new DBSource(base, resourceRelativeUrl, logger, deviceProperties, persistentStore, fileSystem, serverCommunicator, applicationContext, userID, passwordHash);
		} else if(href.startsWith(URI_EXTENSIO_INFODELIVERY_LOCALSTORAGE_DEFAULT)){
			String resourceRelativeUrl = (String) href.subSequence(URI_EXTENSIO_INFODELIVERY_LOCALSTORAGE_DEFAULT.length() + 1, href.length());
			return new DBSource(base, resourceRelativeUrl, logger, deviceProperties, persistentStore, fileSystem, serverCommunicator, applicationContext, userID, passwordHash);
		} else if(href.startsWith(URI_EXTENSIO_INFODELIVERY_LOCALSTORAGE_PUSH_INBOX)){
			// Unlike the other branches, the relative URL keeps the word push_inbox itself, so an
			// href ending in :push_inbox:entries:count gives push_inbox:entries:count, which
			// DBSource treats as a request for the message count.
			String resourceRelativeUrl = href.substring(href.indexOf("push_inbox"));
			return new DBSource(base, resourceRelativeUrl, logger, deviceProperties, persistentStore, fileSystem, serverCommunicator, applicationContext, userID, passwordHash);
		}
		
		return null;
	}
}
