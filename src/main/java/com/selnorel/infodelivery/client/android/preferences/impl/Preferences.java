/*
 * Reads and writes app settings in the default SharedPreferences of the context passed to each
 * call, so no state is held between calls and init does nothing. Generic getters and putters wrap
 * the SharedPreferences API, and each put commits at once. The named accessors call these with
 * fixed keys and defaults. Login state is the presence of user_name, which clear removes together
 * with the password hash and session token. An exit flag can also be set, tested and removed.
 */
package com.selnorel.infodelivery.client.android.preferences.impl;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class Preferences implements com.selnorel.infodelivery.client.preferences.api.Preferences
{

	@Override
	public java.lang.String getString(Object applicationContext, java.lang.String preferenceName, java.lang.String preferenceDefaultValue)
	{
		// The cast needs an Android Context, and any other object throws ClassCastException.
		// SharedPreferences.getString also throws ClassCastException when the key holds a value
		// that is not a string.
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences((Context)applicationContext);
		return prefs.getString(preferenceName, preferenceDefaultValue);
	}

	@Override
	public java.lang.Boolean getBoolean(Object applicationContext, java.lang.String preferenceName, java.lang.Boolean preferenceDefaultValue)
	{
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences((Context)applicationContext);
		// The Boolean default is unboxed, so a null default throws NullPointerException.
		return prefs.getBoolean(preferenceName, preferenceDefaultValue);
	}

	@Override
	public java.lang.Integer getInteger(Object applicationContext, java.lang.String preferenceName, java.lang.Integer preferenceDefaultValue)
	{
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences((Context)applicationContext);
		return prefs.getInt(preferenceName, preferenceDefaultValue);
	}

	@Override
	public java.lang.Integer getHexInteger(Object applicationContext, java.lang.String preferenceName, java.lang.Integer preferenceDefaultValue)
	{
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences((Context)applicationContext);
		// Reads through getInt exactly as getInteger does, so the stored value must be an int; no
		// hex text is parsed here.
		return prefs.getInt(preferenceName, preferenceDefaultValue);
	}

	@Override
	public void putString(Object applicationContext, java.lang.String preferenceName, java.lang.String preferenceValue)
	{
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences((Context)applicationContext);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString(preferenceName, preferenceValue);
		// commit writes synchronously and returns whether it succeeded, but that result is
		// dropped.
		editor.commit();
	}

	@Override
	public void putBoolean(Object applicationContext, java.lang.String preferenceName, java.lang.Boolean preferenceValue)
	{
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences((Context)applicationContext);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean(preferenceName, preferenceValue);
		editor.commit();
	}

	@Override
	public void putInteger(Object applicationContext, java.lang.String preferenceName, java.lang.Integer preferenceValue)
	{
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences((Context)applicationContext);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt(preferenceName, preferenceValue);
		editor.commit();
	}

	@Override
	public void remove(Object applicationContext, java.lang.String preferenceName)
	{
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences((Context)applicationContext);
		SharedPreferences.Editor editor = prefs.edit();
		editor.remove(preferenceName);
		editor.commit();
	}

	@Override
	public boolean isLoggedIn(Object applicationContext)
	{
		// True once user_name holds any value, even an empty string; clear removes it, which makes
		// this false.
		return getUserName((Context)applicationContext) != null;
	}

	@Override
	public boolean isHTTPS(Object applicationContext)
	{
		// Defaults supplies the fallback while use_https is unset, and it is unboxed into the
		// boolean result.
		return getBoolean(applicationContext, "use_https", Defaults.Boolean.HTTPS);
	}

	@Override
	public boolean isShowErrorStackInfo(Object applicationContext)
	{
		return getBoolean(applicationContext, "show_error_stack_info", Defaults.Boolean.SHOW_ERROR_STACK_INFO);
	}

	@Override
	public java.lang.String getUserName(Object applicationContext)
	{
		return getString(applicationContext, "user_name", null);
	}

	@Override
	public java.lang.String getPasswordHash(Object applicationContext)
	{
		return getString(applicationContext, "password_hash", null);
	}

	@Override
	public java.lang.String getSessionToken(Object applicationContext)
	{
		return getString(applicationContext, "session_token", null);
	}

	@Override
	public boolean isOnlineOperationMode(Object applicationContext)
	{
		return getBoolean(applicationContext, "go_online", Defaults.Boolean.GO_ONLINE);
	}

	@Override
	public boolean isUserInitiatedStoredRecordDeletionMode(Object applicationContext)
	{
		return getBoolean(applicationContext, "user_initiated_stored_record_deletion", Defaults.Boolean.USER_INITIATED_STORED_RECORD_DELETION);
	}

	@Override
	public boolean isSendNullValueIfEmptyMode(Object applicationContext)
	{
		return getBoolean(applicationContext, "send_null_value_if_empty", Defaults.Boolean.SEND_NULL_VALUE_IF_EMPTY);
	}

	@Override
	public java.lang.Integer getSessionTime(Object applicationContext)
	{
		// The setting is stored as a string and parsed here, so a stored non-numeric value throws
		// NumberFormatException. With nothing stored, the result is 12.
		return java.lang.Integer.parseInt(getString(applicationContext, "session_time", "12"));
	}

	@Override
	public java.lang.Integer getMaximumServiceHistory(Object applicationContext)
	{
		// Parsed the same way as session_time, and 20 when unset.
		return java.lang.Integer.parseInt(getString(applicationContext, "service_history", "20"));
	}

	@Override
	public java.lang.String getBreadcrumbTypefaceName(Object applicationContext)
	{
		return getString(applicationContext, "breadcrumb_typeface", "sans-serif");
	}

	@Override
	public java.lang.Integer getBreadcrumbTextSize(Object applicationContext)
	{
		// Stored as text giving a size in sp, and 18 when unset.
		return java.lang.Integer.parseInt(getString(applicationContext, "breadcrumb_text_size_in_sp", "18"));
	}

	@Override
	public java.lang.Integer getBreadcrumbTextColor(Object applicationContext)
	{
		// This key is read with getInt, unlike the sizes above that are stored as strings. The
		// default ORs in 0xFF000000 to fill the top byte, so 0x00D84D2F becomes 0xFFD84D2F, an
		// opaque ARGB color.
		return getInteger(applicationContext, "breadcrumb_color", 0xFF000000|java.lang.Integer.parseInt("d84d2f",16));
	}

	@Override
	public java.lang.Integer getBackgroundColorStart(Object applicationContext)
	{
		// parseInt of "0" gives 0, so the default is 0xFF000000, which is opaque black in ARGB.
		return getInteger(applicationContext, "background_color_start", 0xFF000000|java.lang.Integer.parseInt("0",16));
	}

	@Override
	public java.lang.Integer getBackgroundColorCenter(Object applicationContext)
	{
		return getInteger(applicationContext, "background_color_center", 0xFF000000|java.lang.Integer.parseInt("0",16));
	}

	@Override
	public java.lang.Integer getBackgroundColorEnd(Object applicationContext)
	{
		return getInteger(applicationContext, "background_color_end", 0xFF000000|java.lang.Integer.parseInt("0",16));
	}

	@Override
	public void setOnlineOperationMode(Object applicationContext, boolean online)
	{
		// Overwrites go_online, which isOnlineOperationMode then reads in place of its default.
		putBoolean(applicationContext, "go_online", online);
	}

	@Override
	public void clear(Object applicationContext)
	{
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences((Context)applicationContext);
		SharedPreferences.Editor editor = prefs.edit();
		editor.remove("user_name");
		editor.remove("password_hash");
		editor.remove("session_token");
		// Only the three login keys are removed; other settings such as go_online are kept.
		editor.commit();
	}

	@Override
	public void markExit(Object applicationContext)
	{
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences((Context)applicationContext);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean("exit_selected_by_user", true);
		editor.commit();
	}
	
	@Override
	public boolean isExitMarked(Object applicationContext)
	{
		// Stays true until unmarkExit removes the key; after that, this reads the false default.
		return getBoolean(applicationContext, "exit_selected_by_user", false);
	}
	
	@Override
	public void unmarkExit(Object applicationContext)
	{
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences((Context)applicationContext);
		SharedPreferences.Editor editor = prefs.edit();
		editor.remove("exit_selected_by_user");
		editor.commit();		
	}

	@Override
	public void init(Object context) {
	}

}
