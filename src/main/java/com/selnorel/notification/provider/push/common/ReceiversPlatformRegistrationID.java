/*
 * Wraps an ID string of the form platform:raw and splits it at its first colon.
 */
package com.selnorel.notification.provider.push.common;

import com.selnorel.server.common.ID;

public class ReceiversPlatformRegistrationID extends ID {
	
	public ReceiversPlatformRegistrationID(String id) {
		super(id);
	}
	public String getRawID() {
		// For "p1:abc" this gives "abc"; with no colon, indexOf is -1, so the whole string is
		// returned.
		return getID().substring(getID().indexOf(':')+1);
	}
	public String getPlatformID() {
		// For "p1:abc" this gives "p1"; with no colon, substring(0, -1) throws
		// StringIndexOutOfBoundsException.
		return getID().substring(0, getID().indexOf(':'));
	}
}
