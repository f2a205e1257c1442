package com.selnorel.extender.operation;

import com.selnorel.client.common.MediaType;
import com.selnorel.extender.exception.NotConnectedException;
import com.selnorel.extender.exception.ServerNotReachableException;
import com.selnorel.infodelivery.client.deviceproperties.api.DeviceProperties;
import com.selnorel.infodelivery.client.filesystem.api.FileSystem;
import com.selnorel.infodelivery.client.persistentstore.api.PersistentStore;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.List;
import java.util.Map;

/*
 * This class is used to return the ApplicationContext
 * @see com.selnorel.extender.operation.ApplicationContext#ApplicationContext(Object, DeviceProperties, FileSystem, PersistentStore, ServerCommunicator, boolean)
 * @see com.selnorel.extender.operation.ApplicationContext#fetchResourceFromFileSystemIfPresent(String, String, Map)
 * @see com.selnorel.extender.operation.ApplicationContext#fetchResource(String, String, Map)
 * @see com.selnorel.extender.operation.ApplicationContext#fetchResourceFromFileSystem(Map)
 * @see com.selnorel.extender.operation.ApplicationContext#fetchResourceFromPersistentStore(String, String, Map)
 * @see com.selnorel.extender.operation.ApplicationContext#fetchResourceFromNetwork(String, String, Map)
 * @see com.selnorel.extender.operation.ApplicationContext#storeResourceInPersistentStore(String, String, Map, String, byte[])
 * @see com.selnorel.extender.operation.ApplicationContext#fireNetworkRequest(Map)
 * @see com.selnorel.extender.operation.ApplicationContext#updateResource(String, String, Map)
 * @see com.selnorel.extender.operation.ApplicationContext#updateResource(Map, String)
 * 
 */
public class ApplicationContext {
	/**
	 * These hold the last credentials passed to a network call. They are copied into
	 * serverCommunicator before each request.
	 */
	private String passwordHash;
	private String userID;
	//when set, the persistent store is neither read nor written
	private boolean isConnectedModeOnly = false; 
	
	//fields/attributes
	private final FileSystem fileSystem;
	private final DeviceProperties deviceProperties;
	private final PersistentStore persistentStore;
	private final ServerCommunicator serverCommunicator;
	private final Object context;
	
	public ApplicationContext(Object context, DeviceProperties deviceProperties, FileSystem fileSystem, PersistentStore persistentStore, ServerCommunicator serverCommunicator, 
			                  boolean isConnectedModeOnly){
		this.context = context;
		this.deviceProperties = deviceProperties;
		this.fileSystem = fileSystem;
		this.persistentStore = persistentStore;
		this.serverCommunicator = serverCommunicator;
		this.isConnectedModeOnly = isConnectedModeOnly;
	}
	
	/**
	 * userID and passwordHash are ignored. Only the file system is read, keyed by
	 * resourceRelativeURL.
	 */
	public InputStream fetchResourceFromFileSystemIfPresent(String userID, String passwordHash,Map<String,String> attributes){
		return fetchResourceFromFileSystem(attributes);
	}
	
	/**
	 * Priority for resource fetching is as follows:
	 * 
	 * 1. Persistent Store (skipped in connected mode)
	 * 2. Network request (for fetching the latest data)
	 * */
	public InputStream fetchResource(String userID, String passwordHash,Map<String,String> attributes){
		// The store returns null when no payload is found. Any null result, including a skipped
		// store, falls through to the network.
		InputStream retVal=null;
		if(!isConnectedModeOnly){
			retVal = fetchResourceFromPersistentStore(userID, passwordHash, attributes);
		}
		if(retVal==null)
			retVal = fetchResourceFromNetwork(userID, passwordHash, attributes);
		return retVal;
	}
	
	
	/**
	 * This is used to pick  the resource from the given filesystem corresponding to the given attributes 
	 * @return An InputStream to read the resource from
	 * */
	private InputStream fetchResourceFromFileSystem(Map<String,String> attributes){
		//TODO map the key name to the key name letters used by the developers e.g. convert resourceRelativeURL to resourceRelativeURL ,may e.g. convert userSessionId to us, etc
		String fileName = attributes.get("resourceRelativeURL");
		// fileName is null when resourceRelativeURL is absent, and it is passed on as is.
		InputStream retVal = fileSystem.fetch(context,null,fileName); 
		return retVal;
	}
	
	private InputStream fetchResourceFromPersistentStore(String userID, String passwordHash, Map<String,String> attributes){			
		//first look payload with given attributes if not found then treat it as not present in persistent store
		//fetch the FK ID of payload table
		String dataInStringFormat = ResourcePersister.getOriginalData(persistentStore, userID,passwordHash, attributes);
		// Uses the platform default charset. A null result sends fetchResource on to the network.
		return dataInStringFormat!=null?new ByteArrayInputStream(dataInStringFormat.getBytes()):null;
	}
	
 
	/**
	 * This is used to pick the resource from the network corresponding to the given attributes
	 * @return An InputStream to read the resource from
	 * */
	private InputStream fetchResourceFromNetwork(String userID, String passwordHash, Map<String,String> attributes){
		// These fields must be set before fireNetworkRequest, which reads them rather than its
		// parameters.
		this.userID = userID;
		this.passwordHash = passwordHash;
		InputStream retVal=null;
		// This check sits outside the try so NotConnectedException reaches the caller unwrapped.
		if(!deviceProperties.isConnected(context,null,null)){//TODO may need d, DeviceIntentHandler event to tell how it happened
			throw new NotConnectedException(attributes);
		}
		try {
			//fire network request and fetch response data
			InputStream is = fireNetworkRequest(attributes);
			//judge the media type
			if(MediaType.isTextMediaType(attributes.get("MEDIA_TYPE"))) {
				//convert this InputStream into String
                if(is!=null) {
                    // Only reached with a stream, which the communicator returns only for a 200
                    // reply. A null stream skips storing and returns null.
                    String textResource = Converter.convertStreamToString(is);                
                    //persist the response data in persistent store
                    if(!isConnectedModeOnly)
                   storeResourceInPersistentStore(userID, passwordHash, attributes, textResource, null);
                    // The network stream has already been consumed, so a new stream is built from
                    // the copied data.
                    retVal = new BufferedInputStream(new ByteArrayInputStream(textResource.getBytes()));
                }
                                       
            }else {
            	//convert this InputStream into byte array
            	byte[] binaryResource = Converter.convertStreamToByteArray(is);                
        		//persist the response data in persistent store
                if(!isConnectedModeOnly)
        		storeResourceInPersistentStore(userID, passwordHash, attributes, null, binaryResource);
        		retVal = new BufferedInputStream(new ByteArrayInputStream(binaryResource));
        	
            }
		} catch (Exception e) {
			// Every failure after the connectivity check becomes ServerNotReachableException,
			// including failures from storing and converting.
			throw new ServerNotReachableException(attributes,e);
		}
		return retVal;	
	}  
	
	/**
	 * This does not check isConnectedModeOnly itself. Callers must skip it in connected mode.
	 */
	public void storeResourceInPersistentStore(String userID, String passwordHash, Map<String,String>attributes, String textResource, byte[] binaryResource ){		
		ResourcePersister.persistNewData(persistentStore,userID, passwordHash, attributes,textResource,binaryResource);		
	}  
	
	/*
	 * @see com.selnorel.extender.operation.ApplicationContext.updateResource(Map, String)
	 */
	private InputStream fireNetworkRequest(Map<String,String> attributes){		
		InputStream is=null;
		// The communicator keeps credentials in fields, so they are pushed in before every
		// request.
		serverCommunicator.setUserID(userID);
		serverCommunicator.setPasswordHash(passwordHash);
		is = serverCommunicator.fetchData(attributes);		
		return is;
	}
	/**
	 * Returns [response code, response stream] from the communicator, or null when the POST fails
	 * with an I/O error.
	 */
	private List updateResource(Map<String,String> attributes, String content){		
		List responseData=null;
		serverCommunicator.setUserID(userID);
		serverCommunicator.setPasswordHash(passwordHash);
		responseData = serverCommunicator.updateDataToServer(attributes , content);		
		return responseData;
	}
	
	/**
	 * Removes "content" from the caller's map. On an I/O failure in the POST, null is returned
	 * rather than an exception.
	 */
	public List updateResource(String userID, String passwordHash, Map<String,String> attributes){
		this.userID = userID;
		this.passwordHash = passwordHash;
		List responseData = null;
		if(!deviceProperties.isConnected(context,null,null)){//TODO may need d, DeviceIntentHandler event to tell how it happened
			throw new NotConnectedException(attributes);
		}
		try {
			// "content" must be removed before the URL is built, so it goes only in the POST body.
			// If it is absent, the body becomes the text "null".
			String textResource = attributes.remove("content");//removing data added for understanding that it is going to be long post and not query parameter
			//fire network request and fetch response data
			 responseData = updateResource(attributes,textResource);
				                       
            
		} catch (Exception e) {
			throw new ServerNotReachableException(attributes,e);
		}
		return responseData;	
	}
	
	public void storePushMessages(String userID, String passwordHash, String controlVerb, String priority, int isMessageUsed, String alart, String messageId, Map parameters) {
		
		// isMessageUsed is stored in the "consumed" column.
		ResourcePersister.storePushMessage(persistentStore, userID, passwordHash, controlVerb, priority, isMessageUsed, alart, messageId, parameters);		
	}
	
	
	public Object readAllPushMessagesFromPersistenceStore(String userID, String passwordHash) {
		// The result type is whatever the store returns for the selected columns.
		return ResourcePersister.readAllPushMessages(persistentStore, userID, passwordHash);
		
	}
	
	
}
