package com.selnorel.infodelivery.client.interscreencommunication.api;

import com.selnorel.infodelivery.client.preferences.api.Preferences;
import com.selnorel.infodelivery.client.service.contract.Service;

public interface DataPasser extends Service {
	
	public void init(Object thisView);

	/**
	 * Each store or clear call takes the context whose default shared preferences hold the data,
	 * so every screen reads the same values.
	 */
	public void storeLoginInfo(Object context, String userName, String password, String sessionToken);

	/**
	 * Stores the result of an update service call under the service's id, type and schema version.
	 */
	public void storeUpdateInfo(Object context, String serviceID, String serviceType, String schemaVersionNumber, String inputKeysConcatenatedString, String result);
	
	public void clearLookupInfo(Object context);

	public void clearUpdateInfo(Object context);

	public void storeLookupInfo(Object context, String serviceID, String serviceType, String schemaVersionNumber, String inputKeysConcatenatedString, String queryResultTable);
	
	public void initPreferences(Preferences userPreferences);

	
}
