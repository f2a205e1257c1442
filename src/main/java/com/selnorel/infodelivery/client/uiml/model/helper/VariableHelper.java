/*
 * Splits the mixed content list of one Variable, given at construction, into typed children. One
 * getter keeps the nested Variable entries and the other keeps the Property entries, both in list
 * order.
 */
package com.selnorel.infodelivery.client.uiml.model.helper;

import android.app.Activity;

import com.selnorel.infodelivery.client.uiml.model.Property;
import com.selnorel.infodelivery.client.uiml.model.Variable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * @description: This class helps in processing variables.
 */
public class VariableHelper extends Helper {
	private Variable variable;

	public VariableHelper(Variable variable, Activity activity) {
		super(activity);
		this.variable = variable;
	}

	/**
	 * Builds a new list on every call. The list is empty rather than null when the content is
	 * null. Only direct children are taken, so Variables nested deeper are not collected.
	 */
	public List<Variable> getVariables() {
		List<Object> content = variable.getContent();
		List<Variable> variables = new ArrayList<Variable>();
		Iterator<Object> varIterator = null;
		Object object = null;
		if (content != null) {
			varIterator = content.iterator();
			while (varIterator.hasNext()) {
				object = varIterator.next();
				if (object instanceof Variable) {
					variables.add((Variable) object);
				}
			}
		}
		return variables;
	}

	/**
	 * Uses the same filtering as getVariables but keeps Property entries instead. Entries of any
	 * other type are skipped.
	 */
	public List<Property> getPropertys() {
		List<Object> content = variable.getContent();
		List<Property> properties = new ArrayList<Property>();
		Iterator<Object> propIterator = null;
		Object object = null;
		if (content != null) {
			propIterator = content.iterator();
			while (propIterator.hasNext()) {
				object = propIterator.next();
				if (object instanceof Property) {
					properties.add((Property) object);
				}
			}
		}
		return properties;
	}
}
