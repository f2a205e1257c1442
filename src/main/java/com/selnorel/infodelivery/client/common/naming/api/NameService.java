/*
 * Name-to-object registry contract with bind, rebind, lookup and unbind operations.
 */
package com.selnorel.infodelivery.client.common.naming.api;

public interface NameService {
	
	void bind(String name, Object obj);

	void rebind(String name, Object obj);

	Object lookup(String name);

	void unbind(String name);
}
