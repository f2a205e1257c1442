package com.selnorel.infodelivery.client.interscreencommunication.api;

import com.selnorel.infodelivery.client.preferences.api.Preferences;
import com.selnorel.infodelivery.client.service.contract.Service;

public interface DataPasser extends Service {
	
	public void init(Object thisView);

	/**
	 * Each store or clear call names the nextView it targets, so data is attached per destination
	 * screen.
	 */
	public void storeLoginInfo(Object nextView, String userId, String password, String wrongCredentialsId);

	/**
	 * Timestamps are passed as ISO 8601 text, not as parsed dates.
	 */
	public void storeUpdateInfo(Object nextView, String updateId, String updateValue, String payloadReadFlag, String payloadAttributes, String payloadRowUpdatedISO8601);
	
	public void clearLookupInfo(Object nextView);

	public void clearUpdateInfo(Object nextView);

	public void storeLookupInfo(Object nextView, String lookupId, String lookupValue, String lookupMatchDesc, String lookupAttributes, String lookupRowUpdatedISO8601);
	
	public void initPreferences(Preferences userPreferences);

	
}
