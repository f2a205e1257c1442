/*
 * Keeps one static name-to-value map shared by every instance; setVariables adds or replaces an
 * entry in it.
 */
package com.selnorel.infodelivery.client.uiml.model;

import java.util.HashMap;
import java.util.Map;

public class VariablesUsedinURI {

	public static Map<String, String> variables = new HashMap<String, String>();

	public static Map<String, String> getVariables() {
		return variables;
	}

	public void setVariables(String name, String value) {
		variables.put(name, value);
	}
}
