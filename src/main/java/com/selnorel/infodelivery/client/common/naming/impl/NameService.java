/*
 * Registry backed by the HashMap it extends: bind and rebind both overwrite an existing entry,
 * lookup returns null for unknown names, and unbind ignores them.
 */
package com.selnorel.infodelivery.client.common.naming.impl;

import java.util.HashMap;

public class NameService extends HashMap<String, Object> implements com.selnorel.infodelivery.client.common.naming.api.NameService{

	public void bind(String name, Object obj) {
		this.put(name, obj);
	}

	public void rebind(String name, Object obj) {
		this.put(name, obj);
	}

	public Object lookup(String name) {
		return this.get(name);
	}

	public void unbind(String name) {
		this.remove(name);

	}
}
