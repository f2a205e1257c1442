package com.selnorel.extender.operation;

import com.selnorel.client.common.MediaType;
import com.selnorel.infodelivery.client.persistentstore.api.PersistentStore;

import java.util.Hashtable;
import java.util.List;
import java.util.Map;

/**
 * This class is used to save the syncData in the form of a key-value pair i.e. at attribute level or at Column level.
 *  @see com.selnorel.extender.operation.ResourcePersister#persistNewData
 *  @see com.selnorel.extender.operation.ResourcePersister#getOriginalData
 *  @see com.selnorel.extender.operation.ResourcePersister#storePushMessage
 */
public class ResourcePersister {
	
	/**
	 * This method is used to return boolean on saving the payload data 
	 * @return boolean.
	 */
	public static boolean persistNewData(PersistentStore persistentStore, String userID, String passwordHash, Map<String, String> syncAttributes, String newTextData, byte[] newBinaryData ){
		//fetch the FK ID of payload table
		String fkID= getPayloadID(persistentStore,userID,passwordHash,syncAttributes);
		// Only one of text_data or bin_data is set, chosen by MEDIA_TYPE. The other argument is
		// ignored.
		Hashtable valuesToUpdate = new Hashtable();
		if(MediaType.isTextMediaType(syncAttributes.get("MEDIA_TYPE")))
			valuesToUpdate.put("text_data", newTextData);
		else
			valuesToUpdate.put("bin_data", newBinaryData);
		// The payload row is found through the combined attribute string. A match is updated in
		// place; otherwise a new row is inserted.
		if(fkID!=null)
	           persistentStore.update("Payload",userID, passwordHash,valuesToUpdate,"id = ?",new String[]{fkID});//TODO may be we need not to update payload table, as we going to save payload at attribute level
	    else{   //this is new resource- no payload exist, we have  to insert in payload table 
			  // Must be built with replacePlus false, as in getPayloadID, or later lookups will
			  // not find this row.
			  String originalURL = URLCreator.fromAttributes(syncAttributes,false);
			  // Adds an entry to the caller's map. A URL built later from the same map includes it
			  // as a parameter.
			  syncAttributes.put(URLCreator.COMBINER_ATTR_NAME,originalURL);
			  // read_flag 1 is required, because getOriginalData only selects rows whose read_flag
			  // is "1".
			  valuesToUpdate.put("read_flag", new Integer(1));
			  valuesToUpdate.put("attr", syncAttributes);
			  persistentStore.insert("Payload",userID,passwordHash,valuesToUpdate);
	        }
		valuesToUpdate.clear();
		return true;
	}
	
	/**
	 * Only text_data is selected, so a binary payload yields null here.
	 */
	public static String getOriginalData(PersistentStore persistentStore, String userID, String passwordHash, Map<String, String> syncAttributes){
		//fetch the FK ID of payload table
		String fkID= getPayloadID(persistentStore, userID, passwordHash, syncAttributes);
		String payloadDataInString=null;
		if(fkID!=null){
			String[] selectCols={"text_data"};
			Hashtable conditionField2SatisfyingValue = new Hashtable();
			conditionField2SatisfyingValue.put("id",(fkID!=null?"" + fkID:null));
			conditionField2SatisfyingValue.put("read_flag", "1");
			// The first column of the first row is used. An empty or null result leaves null.
			List <List<String>>payloadResult = (List <List<String>>)persistentStore.selectWhereUserIDAndConditions("Payload", userID,passwordHash,selectCols,conditionField2SatisfyingValue);
			if(payloadResult!=null && payloadResult.size()>0 && payloadResult.get(0).size()>0)
			  payloadDataInString = payloadResult.get(0).get(0);			
			}
		return payloadDataInString;
	}
	
	/**
	 * Attribute order does not matter because URLCreator sorts the keys. For example,
	 * {resourceBaseURL:"/r", b:"2", a:"1"} gives "/r?a=1&b=2". Without resourceBaseURL the key
	 * string is null, and Hashtable.put throws NullPointerException.
	 */
	public static String getPayloadID(PersistentStore persistentStore, String userID, String passwordHash, Map<String, String> syncAttributes){
		String combinedAttributes = URLCreator.fromAttributes(syncAttributes,false);		
		String[] selectCols={"fk_id"};
		Hashtable conditionField2SatisfyingValue = new Hashtable();
		conditionField2SatisfyingValue.put("attr_name",URLCreator.COMBINER_ATTR_NAME);
		conditionField2SatisfyingValue.put("attr_value",combinedAttributes);
		conditionField2SatisfyingValue.put("table_name","v5_0_pld");
		//check in attr table whether this exists
		List <List<String>>payloadAttributesResult = (List <List<String>>)persistentStore.selectWhereUserIDAndConditions("PayloadAttrbutes", userID,passwordHash,selectCols,conditionField2SatisfyingValue);
		String fkID =null;
		 if (payloadAttributesResult!=null && payloadAttributesResult.size()>0 && payloadAttributesResult.get(0).size()>0)
		    fkID = payloadAttributesResult.get(0).get(0);
		 
		return fkID;
	}	
	
	/**
	 * consumed is autoboxed to Integer. This always returns true, whatever the store does.
	 */
	public static boolean storePushMessage(PersistentStore persistentStore, String userID, String passwordHash, String controlVerb, String priority, int consumed, String alart, String messageId, Map parameters) 
	{		
		//insert the push message into the PushInbox table
		Hashtable valuesToUpdate = new Hashtable();			
		valuesToUpdate.put("user_id", userID);
		valuesToUpdate.put("messageId", messageId);
		valuesToUpdate.put("control_verb", controlVerb);
		valuesToUpdate.put("priority", priority);
		valuesToUpdate.put("alart", alart);
		valuesToUpdate.put("consumed", consumed);
		valuesToUpdate.put("attr", parameters);
		persistentStore.insert("PushInbox", userID, passwordHash, valuesToUpdate);
		return true;
	}
	
	public static Object readAllPushMessages(PersistentStore persistentStore, String userID, String passwordHash) {
		// An empty condition table selects every PushInbox row the store holds for this user.
		Hashtable conditionField2SatisfyingValue = new Hashtable();
		Object val = persistentStore.selectWhereUserIDAndConditions("PushInbox", userID, passwordHash, new String[]{"id","control_verb", "priority", "alart", "consumed", "row_updated_iso8601"}, conditionField2SatisfyingValue);
		return val;
		
	}
	
}
