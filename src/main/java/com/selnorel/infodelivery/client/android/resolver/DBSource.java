/*
 * Serves locally stored data as an InputStream for a relative URL handed over by
 * DataRequestURIResolver. Every getInputStream call rereads all push messages for the stored user
 * from ApplicationContext. It then returns their count, a table count from the SqliteDB registered
 * in the name service, or the full message list rendered as JSON by convertResponceInJson.
 * storePushMsg is the write side: it records a Message under the same credentials, marked as not
 * consumed. getString always returns null, so callers must use the stream.
 */
package com.selnorel.infodelivery.client.android.resolver;

import android.content.Context;

import com.selnorel.extender.operation.ApplicationContext;
import com.selnorel.extender.operation.ServerCommunicator;
import com.selnorel.extender.utility.StreamUtility;
import com.selnorel.infodelivery.client.android.databinding.orientation.SqliteDB;
import com.selnorel.infodelivery.client.common.naming.api.NameService;
import com.selnorel.infodelivery.client.common.naming.impl.NameServiceFactory;
import com.selnorel.infodelivery.client.deviceproperties.api.DeviceProperties;
import com.selnorel.infodelivery.client.filesystem.api.FileSystem;
import com.selnorel.infodelivery.client.logger.api.Logger;
import com.selnorel.infodelivery.client.persistentstore.api.PersistentStore;
import com.selnorel.notification.provider.push.common.Message;

import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DBSource implements Source {

	private String resourceBaseUrl;
	private String resourceRelativeUrl;

	/** The logger instance to be used by this transporter. */
	private Logger logger;

	/** The device properties instance to be used by this transporter. */
	private DeviceProperties deviceProperties;

	/** The persistent store instance to be used by this transporter. */
	private PersistentStore persistentStore;

	/** The file system instance to be used by this transporter. */
	private FileSystem fileSystem;

	/** The server communicator instance to be used by this transporter. */
	private ServerCommunicator serverCommunicator;

	private ApplicationContext applicationContext;
	
	/**
	 * Passed unchanged to every ApplicationContext push-message read and store call.
	 */
	private String userID;
	private String passwordHash;
	
	/**
	 * <code>List</code> of pushed massages stored in device.
	 */
	private static List<List<String>> listOfMassages;
	
	/**
	 * A relative URL starting with this key asks for the number of stored messages; for example,
	 * push_inbox:entries:count yields a stream holding "3" when three messages are stored.
	 */
	private static final String PUSH_INBOX_ENTRIES_COUNT = "push_inbox:entries:count";

	/**
	 * Creates a new instance.
	 * 
	 * @param resourceBaseUrl
	 *            The base URL of the resource to be transported.
	 * @param resourceRelativeUrl
	 *            The relative URL of the resource to be transported.
	 * @param logger
	 *            The logger instance.
	 * @param deviceProperties
	 *            The device properties instance.
	 * @param persistentStore
	 *            The persistent store instance.
	 * @param fileSystem
	 *            The file system instance.
	 * @param serverCommunicator
	 *            The server communicator instance.
	 */
	public DBSource(String resourceBaseUrl, String resourceRelativeUrl,
			Logger logger, DeviceProperties deviceProperties,
			PersistentStore persistentStore, FileSystem fileSystem,
			ServerCommunicator serverCommunicator,
			ApplicationContext applicationContext, String userID, String passwordHash) {

		this.resourceBaseUrl = resourceBaseUrl;
		this.resourceRelativeUrl = resourceRelativeUrl;
		this.logger = logger;
		this.deviceProperties = deviceProperties;
		this.persistentStore = persistentStore;
		this.fileSystem = fileSystem;
		this.serverCommunicator = serverCommunicator;
		this.applicationContext = applicationContext;
		this.userID = userID;
		this.passwordHash = passwordHash;
	}

	public String getString() {
		return null;
	}

	public InputStream getInputStream() {
		InputStream inputStream = null;
		String response = "";
		// The static list is replaced on each call, so all instances share whatever the latest
		// call read; the read happens even for the select branch, which does not use it.
		listOfMassages = (List) applicationContext.readAllPushMessagesFromPersistenceStore(userID, passwordHash);
		if(resourceRelativeUrl.startsWith(PUSH_INBOX_ENTRIES_COUNT)){
			logger.log("INFO", "FINE", getClass().getSimpleName(), "[ Total Push Msg Recived In PersistenceStore :"+listOfMassages.size()+"]");
			response = String.valueOf(listOfMassages.size());
			inputStream = StreamUtility.getInputStreamFromString(response);
		} else {
			logger.log("INFO", "FINE", getClass().getSimpleName(), "[ Message Data in PersistenceStore"+listOfMassages+"]");
			// Any URL containing "select" in any letter case is treated as a query: the whole
			// relative URL goes to SqliteDB.getCountOfTable, and its result string becomes the
			// stream.
			if(resourceRelativeUrl.toLowerCase().contains("select")){
				NameService nameService = NameServiceFactory.getInstance().getNameService(true);
				SqliteDB sqliteDB = (SqliteDB) nameService.lookup("myopenhelper");
				String count = sqliteDB.getCountOfTable(resourceRelativeUrl);
				inputStream = StreamUtility.getInputStreamFromString(count);
			} else { 
				// All other URLs get the full message list as JSON.
				response = convertResponceInJson(listOfMassages);
				inputStream = StreamUtility.getInputStreamFromString(response);
			}
		}
		return inputStream;
	}
	/**
	 * Converts the push message into JSON Format.
	 * 
	 * @param listOfMassages : <code>List</code> of all massages
	 * @return The messages as a JSON string.
	 */
	private String convertResponceInJson(List<List<String>> listOfMassages){
		
		String consumedLabel = "Consumed :";
		String priLabel = "Priority :";
		String dateLabel = "Date :";
		String no = "No :";
		String yes = "Yes :";
		
		// For example, one message with id 7, priority High, alert Hi, flag 0 and date d gives
		// {"tempLayout": [{"id_value":"7","alart_value":"Hi","priority_lab_value":"Priority
		// :","priority_value":"High","consumed_lab_value":"Consumed :","consumed_value":"No
		// :","date_lab_value":"Date :","date_value":"d"}]}, while an empty list gives
		// {"tempLayout": []}.
		String message = "{\"tempLayout\": [";
		for (int i =0; i< listOfMassages.size(); i++){
			message+="{";
			// Each message is read by position: 0 is the id, 2 the priority, 3 the alert, 4 the
			// consumed flag and 5 the date, and element 1 is not used; a message with fewer than
			// six elements throws IndexOutOfBoundsException.
			List<String> msg = listOfMassages.get(i);
			message += "\"id_value\":\"" + escapeJson(String.valueOf(msg.get(0)))+ "\",";
			message += "\"alart_value\":\"" + escapeJson(String.valueOf(msg.get(3)))+ "\",";
			message += "\"priority_lab_value\":\"" + priLabel+ "\",";
			message += "\"priority_value\":\"" + escapeJson(String.valueOf(msg.get(2)))+ "\",";
			message += "\"consumed_lab_value\":\"" + consumedLabel+ "\",";
			// The consumed flag must parse as an integer: 0 renders "No :", any other value
			// renders "Yes :", and a non-numeric value throws NumberFormatException out of
			// getInputStream.
			if(Integer.parseInt(msg.get(4).toString()) == 0){
				message += "\"consumed_value\":\"" + no + "\",";
			} else {
				message += "\"consumed_value\":\"" + yes + "\",";
			}
			message += "\"date_lab_value\":\"" + dateLabel+ "\",";
			message += "\"date_value\":\"" + escapeJson(String.valueOf(msg.get(5)))+ "\"";
			message += "},";
		}
		// Drop the trailing comma after the last entry.
		if (!listOfMassages.isEmpty()) {
			message = (String) message.subSequence(0, message.length()-1);
		}
		message += "]}";
		return message;
	}

	/**
	 * Escapes backslashes and quotes so the value stays inside its JSON string.
	 */
	private static String escapeJson(String value){
		// Backslashes are doubled first so that the backslash added before each quote is not
		// doubled again; for example, a"b\ becomes a\"b\\.
		return value.replace("\\", "\\\\").replace("\"", "\\\"");
	}
	
	
	public void storePushMsg(Context context, Message message){
		String controlVerb =  message.getControlVerb().toString();
		String priority = message.getPriority().toString();
		String alert = message.getAlert();
		String messageId = message.getID();
		// New messages are stored with consume 0, which convertResponceInJson later shows as "No
		// :".
		int consume = 0;
		List<Message.Parameter> listOfParameters = (List) message.getParameters();
		Map parameters = new HashMap();
		// Parameters are flattened into a name-to-value map, so a repeated name keeps its last
		// value.
		for (int i = 0; i < listOfParameters.size(); i++) {
			Message.Parameter p = listOfParameters.get(i);
			parameters.put(p.getName(), p.getValue());
		}
		applicationContext.storePushMessages(userID, passwordHash,controlVerb, priority, consume, alert, messageId, parameters);
	}
}
