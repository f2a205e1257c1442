/*
 * Wraps a name-to-value string map and returns the same map object it was given.
 */
package com.selnorel.sync.common;

import java.util.Map;

public class Attributes {

	private Map<String,String> name2ValueMap;
	
	public Attributes(Map<String,String> name2ValueMap) {
		this.name2ValueMap = name2ValueMap;
	}
	
	public Map<String, String> getName2ValueMap() {
		return name2ValueMap;
	}
}
