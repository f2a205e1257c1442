/*
 * String keys shared by the client; RESOURCE_BASE_URL_ATTR_NAME is the name under which the
 * settings screen binds a newly entered base URL in the name service.
 */
package com.selnorel.client.common;

// Common Constants interface
public interface Constants {
	public static final String LOGGED_IN_USER_ID = "user_id";
	public static final String LOGGED_IN_USER_PWD_HASH = "pwd_hash";
	public static final String RESOURCE_BASE_URL_ATTR_NAME = "resourceBaseURL";
	public static final String MEDIA_TYPE_URL_ATTR_NAME = "MEDIA_TYPE";
	public static final String CONTENT = "content";
	public static final String RESOURCE_RELATIVE_URL ="resourceRelativeURL";
	public static final String OUTBOUND = "outbound";
}
