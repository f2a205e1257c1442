/*
 * A process-wide store of named variables, shared through one lazily created instance, with each
 * variable held as a list of values. Single-value callers use getValue and setValue, which write
 * and read a one-element list. List callers use getValues and setValues to read and store the
 * whole list.
 */
package com.selnorel.util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Singleton class
 */
public class VariableMap {

	private static VariableMap sharedInstance;
	private Map<String, List<Object>> variablesMap;

	private VariableMap() {
		variablesMap = new HashMap<String, List<Object>>();

	}

	public static VariableMap getInstance() {
		if (sharedInstance == null) {
			sharedInstance = new VariableMap();
		}
		return sharedInstance;
	}

	public String getValue(String variableName) {
		List<Object> listOfVariables = this.variablesMap.get(variableName);
		String variableValue = null;
		if (listOfVariables != null) {
			// Only the first element is returned, converted to text, so a stored null comes back
			// as "null".
			variableValue = "" + listOfVariables.get(0);
		}
		return variableValue;
	}

	public void setValue(String variableName, String variableValue) {
		// Replaces any earlier list, including one stored by setValues, with a one-element list.
		List<Object> listOfVariables = new ArrayList<Object>();
		listOfVariables.add(variableValue);
		this.variablesMap.put(variableName, listOfVariables);
	}

	public void removeValue(String variableName) {
		this.variablesMap.remove(variableName);
	}

	public List<Object> getValues(String variableName) {
		return this.variablesMap.get(variableName);
	}

	public void setValues(String variableName, List<Object> variableValues) {
		// The given list is stored as it is, so later changes the caller makes to it show through.
		this.variablesMap.put(variableName, variableValues);
	}
	public void removeAllValuesExcept(String variables){
		// Names are split on commas with no trimming, so "a, b" keeps "a" and " b", and null keeps
		// nothing. The keys are copied to an array first, so removing entries does not disturb the
		// iteration.
		variables = variables==null ? "":variables;
		List<String>list = Arrays.asList(variables.split(","));
		Object[] keys = variablesMap.keySet().toArray();
		for(int i=0; i<keys.length;i++){
			String variableName = (String)keys[i];
			if(!list.contains(variableName))
				variablesMap.remove(variableName);
		}
		
	}
	
	public boolean contains(String variableName){
		return variablesMap.containsKey(variableName);
	}

	@Override
	public String toString() {
		return "VariableMap [variablesMap=" + variablesMap + "]";
	}
}
