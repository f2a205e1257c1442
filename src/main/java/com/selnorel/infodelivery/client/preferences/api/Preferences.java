/*
 * Declares the contract for a preferences service. It has three parts: string key constants
 * grouped by the value type they go with, a few Boolean defaults, and accessors that all take an
 * opaque context. Typed getters such as isHTTPS or getSessionTime sit beside generic put and get
 * methods, which take a key and, for reads, a default supplied by the caller. Extending Service
 * lets ServicesHelper load an implementation by this interface's name, so callers depend only on
 * this interface.
 */
package com.selnorel.infodelivery.client.preferences.api;

import com.selnorel.infodelivery.client.service.contract.Service;

/**
 * Preferences service.
 */
public interface Preferences
		extends Service
{

	/**
	 * Preference key names, grouped by value type.
	 */
	static interface Names
	{

		/**
		 * Inside Names the simple name String means the nested Names.String interface, which is
		 * why these constants spell out java.lang.String; the same shadowing applies to Boolean
		 * and Integer.
		 */
		interface Boolean
		{

			/**
			 * Marks that the user left the app through the exit option.
			 */
			static final java.lang.String EXIT_MARKER = "exit_selected_by_user";
			static final java.lang.String GO_ONLINE = "go_online"; // true or false
			static final java.lang.String IS_UPDATEING_EXISTING_DATA = "is_updating_existing_data";
			
			static final java.lang.String SEND_NULL_VALUE_IF_EMPTY = "send_null_value_if_empty";
			static final java.lang.String SHOW_ERROR_STACK_INFO = "show_error_stack_info";
			static final java.lang.String USER_INITIATED_STORED_RECORD_DELETION = "user_initiated_stored_record_deletion";
		}

		interface Integer
		{

			static final java.lang.String SESSION_TIME = "session_time";
			static final java.lang.String BREADCRUMB_TEXT_SIZE_IN_SP = "breadcrumb_text_size_in_sp";
			static final java.lang.String SERVICE_HISTORY = "service_history";
		}

		/**
		 * Callers pass the constant values, not the field names, as key strings, so editing a
		 * value changes which stored entry is addressed, while renaming a field does not.
		 */
		interface String
		{

			static final java.lang.String CONNECT_TO_HOST = "connect_to_host";
			static final java.lang.String CONNECT_TO_APPLICATION = "connect_to_application";
			static final java.lang.String HTTPS = "use_https";
			static final java.lang.String RESULT = "result";
			static final java.lang.String LOGIN_STATUS_TOKEN = "login_status_token";
			static final java.lang.String SESSION_TOKEN = "session_token";
			static final java.lang.String AUTH_TOKEN_TYPE = "auth_token_type";
			static final java.lang.String PASSWORD_HASH = "password_hash";
			static final java.lang.String USER_NAME = "user_name";
			static final java.lang.String REMEMBER_USERNAME_PASSWORD = "Remember username/password";
			static final java.lang.String DATA = "data";
			static final java.lang.String INPUT_KEYS = "input_Keys";
			
			static final java.lang.String PRINT_MODE = "printMode";
			static final java.lang.String PRINT_ADDRESS = "printAddress";
			static final java.lang.String PRINT_HEADER_MSG = "headerMsg";
			static final java.lang.String PRINT_FOOTER_MSG = "footerMsg";
			static final java.lang.String SHORT_CODE= "short_code";
			static final java.lang.String SMS_NUMBER= "sms_number";
			
			static final java.lang.String USER_VIEW_SETTING = "user_veiw_setting";
			static final java.lang.String LAST_UPDATED = "last_updated";
			static final java.lang.String SERVICE_ID = "service_ID";
			static final java.lang.String SCHEMA_VER_NUM = "schema_Ver_Num";
			static final java.lang.String SERVICE_TYPE = "service_Type";
			static final java.lang.String UUID= "UUID";
															
			static final java.lang.String BACKGROUND_COLOR_START = "background_color_start";
			static final java.lang.String BACKGROUND_COLOR_CENTER = "background_color_center";
			static final java.lang.String BACKGROUND_COLOR_END = "background_color_end";
			static final java.lang.String BREADCRUMB_TYPEFACE = "breadcrumb_typeface";
			static final java.lang.String BREADCRUMB_TYPEFACE_DEFAULT = "breadcrumb_typeface_default";
			static final java.lang.String BREADCRUMB_COLOR = "breadcrumb_color";

		}
	}

	/**
	 * Defaults covers only part of Names; keys without an entry here, such as EXIT_MARKER, need a
	 * default from the caller.
	 */
	static interface Defaults
	{

		static interface Boolean
		{
			/*
			 * By default requests go online.
			 */
			static final java.lang.Boolean GO_ONLINE = new java.lang.Boolean(true); // true or false
			/**
			 * HTTPS has a Boolean default here even though its key, "use_https", is declared in
			 * Names.String.
			 */
			static final java.lang.Boolean HTTPS = new java.lang.Boolean(false);
			static final java.lang.Boolean USER_INITIATED_STORED_RECORD_DELETION = new java.lang.Boolean(true);
			static final java.lang.Boolean SEND_NULL_VALUE_IF_EMPTY = new java.lang.Boolean(false);
			static final java.lang.Boolean SHOW_ERROR_STACK_INFO = new java.lang.Boolean(false);
		}

		/**
		 * This is empty, so Integer and String reads rely entirely on the defaultValue argument of
		 * getInteger, getHexInteger and getString.
		 */
		static interface Integer
		{

		}

		static interface String
		{

		}

	}

	/**
	 * Every method takes the context as Object, so this contract names no platform type;
	 * ServiceLoader requires an Android Context only while loading the implementation.
	 */
	abstract void init(Object context);

	abstract String getUserName(Object context);

	abstract String getPasswordHash(Object context);

	abstract void setOnlineOperationMode(Object context, boolean state);

	abstract boolean isOnlineOperationMode(Object context);

	/*
	 * Use this to verify if the user exit the app on previous run
	 */
	abstract void markExit(Object context);

	/**
	 * Tests the mark that markExit sets and unmarkExit clears.
	 */
	abstract boolean isExitMarked(Object context);

	abstract void unmarkExit(Object context);

	abstract boolean isLoggedIn(Object context);

	abstract String getSessionToken(Object context);

	abstract boolean isHTTPS(Object context);
	
	abstract boolean isSendNullValueIfEmptyMode(Object context);
	
	abstract boolean isShowErrorStackInfo(Object context);
	
	abstract boolean isUserInitiatedStoredRecordDeletionMode(Object context);

	abstract Integer getSessionTime(Object context);

	abstract Integer getMaximumServiceHistory(Object context);

	abstract Integer getBackgroundColorStart(Object context);

	abstract Integer getBackgroundColorCenter(Object context);

	abstract Integer getBackgroundColorEnd(Object context);

	abstract Integer getBreadcrumbTextColor(Object context);

	abstract Integer getBreadcrumbTextSize(Object context);

	abstract String getBreadcrumbTypefaceName(Object context);

	/**
	 * Key and value are reference types, so null can be passed; the contract does not say how an
	 * implementation treats it.
	 */
	abstract void putBoolean(Object context, String key, Boolean value);

	abstract void putInteger(Object context, String key, Integer value);

	/**
	 * @param key
	 *            to use
	 * @param value
	 *            to put
	 */
	abstract void putString(Object context, String key, String value);

	/**
	 * Callers can pair a key with its Defaults entry, for example getBoolean(context,
	 * Names.Boolean.GO_ONLINE, Defaults.Boolean.GO_ONLINE).
	 */
	abstract java.lang.Boolean getBoolean(Object context, String key, java.lang.Boolean defaultValue);

	abstract Integer getInteger(Object context, String key, Integer defaultValue);

	abstract Integer getHexInteger(Object context, String key, Integer defaultValue);

	abstract java.lang.String getString(Object context, String key, java.lang.String defaultValue);

	abstract void remove(Object context, String key);

	abstract void clear(Object context);
}
