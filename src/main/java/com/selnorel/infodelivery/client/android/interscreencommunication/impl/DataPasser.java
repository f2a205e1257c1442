/*
 * Passes login and service data between screens by writing it to the app's default
 * SharedPreferences, where any screen with a Context can read it back. Each store method checks
 * its required arguments before opening an editor, so a rejected call writes nothing. Lookup and
 * update records share the service_ID, service_Type, schema_Ver_Num and input_Keys keys and differ
 * only in data versus result. Storing or clearing one record therefore also replaces or removes
 * those shared keys of the other.
 */
package com.selnorel.infodelivery.client.android.interscreencommunication.impl;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.selnorel.common.util.misc.Utility;
import com.selnorel.infodelivery.client.preferences.api.Preferences;

public class DataPasser implements com.selnorel.infodelivery.client.interscreencommunication.api.DataPasser {

	/**
	 * No setup is kept; every other method takes its Context per call.
	 */
	public void init(Object context_) {
		//Dummy
	}

	public void initPreferences(Preferences dependencyPreferences) {
		//Dummy
	}

	public void storeLoginInfo(Object context_, String userName,
			String password, String sessionToken) {
		if (Utility.isNullOrEmpty(userName)) {
			throw new RuntimeException("Username cannot be empty.");
		}
		if (Utility.isNullOrEmpty(password)) {
			throw new RuntimeException("Password cannot be empty.");
		}
		if (Utility.isNullOrEmpty(sessionToken)) {
			throw new RuntimeException("Session token cannot be empty.");
		}
		Context context = (Context) context_;
		SharedPreferences sharedPreferences = PreferenceManager
				.getDefaultSharedPreferences(context);
		SharedPreferences.Editor ed = sharedPreferences.edit();
		ed.putString("user_name", userName);
		// Only the value from Utility.hashPassword is stored, under password_hash; the plain
		// password is not written.
		ed.putString("password_hash", Utility
				.hashPassword(password));
		ed.putString("session_token", sessionToken);
		// All three keys go out in one commit, which finishes writing before the method returns.
		ed.commit();
	}

	public void storeLookupInfo(Object context_, String serviceID,
			String serviceType, String schemaVersionNumber,
			String inputKeysConcatenatedString, String queryResultTable) {
		if (Utility.isNullOrEmpty(serviceID)) {
			throw new RuntimeException("Service ID cannot be empty.");
		}
		if (Utility.isNullOrEmpty(serviceType)) {
			throw new RuntimeException("Service type cannot be empty.");
		}
		if (Utility.isNullOrEmpty(schemaVersionNumber)) {
			throw new RuntimeException("Schema version number cannot be empty.");
		}
		// inputKeysConcatenatedString is the one argument not checked, so it may be stored as null
		// or empty.
		if (Utility.isNullOrEmpty(queryResultTable)) {
			throw new RuntimeException("Service data cannot be empty.");
		}
		Context context = (Context) context_;
		SharedPreferences sharedPreferences = PreferenceManager
				.getDefaultSharedPreferences(context);
		SharedPreferences.Editor ed = sharedPreferences.edit();
		ed.putString("service_ID", serviceID);
		ed.putString("service_Type", serviceType);
		ed.putString("schema_Ver_Num", schemaVersionNumber);
		ed.putString("input_Keys", inputKeysConcatenatedString);
		ed.putString("data", queryResultTable);
		ed.commit();
	}

	public void storeUpdateInfo(Object context_, String serviceID,
			String serviceType, String schemaVersionNumber,
			String inputKeysConcatenatedString, String result) {
		if (Utility.isNullOrEmpty(serviceID)) {
			throw new RuntimeException("Service ID cannot be empty.");
		}
		if (Utility.isNullOrEmpty(serviceType)) {
			throw new RuntimeException("Service type cannot be empty.");
		}
		if (Utility.isNullOrEmpty(schemaVersionNumber)) {
			throw new RuntimeException("Schema version number cannot be empty.");
		}
		// Unlike storeLookupInfo, result is not checked; the four shared keys overwrite those of
		// any stored lookup record.
		Context context = (Context) context_;
		SharedPreferences sharedPreferences = PreferenceManager
				.getDefaultSharedPreferences(context);
		SharedPreferences.Editor ed = sharedPreferences.edit();
		ed.putString("service_ID", serviceID);
		ed.putString("service_Type", serviceType);
		ed.putString("schema_Ver_Num", schemaVersionNumber);
		ed.putString("input_Keys", inputKeysConcatenatedString);
		ed.putString("result", result);
		ed.commit();
	}

	public void clearLookupInfo(Object context_) {
		Context context = (Context) context_;
		SharedPreferences sharedPreferences = PreferenceManager
				.getDefaultSharedPreferences(context);
		SharedPreferences.Editor ed = sharedPreferences.edit();
		// Removing the shared keys also clears them for a stored update record, leaving only its
		// result key.
		ed.remove("service_ID");
		ed.remove("service_Type");
		ed.remove("schema_Ver_Num");
		ed.remove("input_Keys");
		ed.remove("data");
		ed.commit();
	}

	public void clearUpdateInfo(Object context_) {
		Context context = (Context) context_;
		SharedPreferences sharedPreferences = PreferenceManager
				.getDefaultSharedPreferences(context);
		SharedPreferences.Editor ed = sharedPreferences.edit();
		ed.remove("service_ID");
		ed.remove("service_Type");
		ed.remove("schema_Ver_Num");
		ed.remove("input_Keys");
		ed.remove("result");
		ed.commit();
	}

}
