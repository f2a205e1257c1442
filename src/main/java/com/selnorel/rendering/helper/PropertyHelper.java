/*
 * Keeps one shared map from UI part IDs to PropertyParams and fills it one data-binding property
 * at a time. getPropertyHelper creates the single instance on first use, and addPropertyParams
 * then either updates the params already stored for a part ID or creates, fills and stores new
 * ones. Only five property names are recognised; DATA_BINDING_VARIABLE is not among them, and any
 * other name leaves the params unchanged.
 */
package com.selnorel.rendering.helper;

import java.util.HashMap;

public class PropertyHelper {

	/**
	 * Public and mutable, so callers can read or change entries directly as well as through
	 * getID_CPP_Map.
	 */
	public HashMap<Integer, PropertyParams> ID_CPP_Map;
	public static PropertyHelper propertyHelper = null;

	private PropertyHelper() {
		System.out.println("%%%# PropertyHelper.java  const()");
		ID_CPP_Map = new HashMap<Integer, PropertyParams>();
	}

	public HashMap<Integer, PropertyParams> getID_CPP_Map() {
		return ID_CPP_Map;
	}

	public static final String DATA_BINDING_ID = "dataBindingId";
	public static final String DATA_BINDING_SOURCE = "dataBindingSource";
	public static final String DATA_BINDING_TARGET = "dataBindingTarget";
	public static final String DATA_BINDING_MAPPING = "dataBindingMappings";
	public static final String DATA_BINDING_FETCH_TYPE = "dataBindingFetchType";
	public static final String DATA_BINDING_VARIABLE = "dataBindingVariable";

	/**
	 * For example, on an empty map, (DATA_BINDING_ID, 7, "a") stores new params for part 7 with
	 * only the ID set. A later (DATA_BINDING_SOURCE, 7, "b") sets the source on that same object.
	 * propertyName must not be null, because equals is called on it.
	 */
	public void addPropertyParams(String propertyName, int uiPartID, String value) {

		System.out.println("%%%%## PropertyHlper.java  addPropertyParams(); for propertyName- "
				+ propertyName + " : partId- " + uiPartID + "  : ID -" + value);
		if (ID_CPP_Map.containsKey(uiPartID)) {

			System.out.println("%%%# PropertyHelper.java if part");
			PropertyParams propertyParams = ID_CPP_Map.get(uiPartID);
			if (propertyName.equals(DATA_BINDING_ID)) {
				propertyParams.setDataBindingID(value);
			} else if (propertyName.equals(DATA_BINDING_MAPPING)) {
				propertyParams.setDataBindingMappings(value);
			} else if (propertyName.equals(DATA_BINDING_SOURCE)) {
				propertyParams.setDataBindingSource(value);
			} else if (propertyName.equals(DATA_BINDING_TARGET)) {
				propertyParams.setDataBindingTarget(value);
			} else if (propertyName.equals(DATA_BINDING_FETCH_TYPE)) {
				propertyParams.setDataBindingFetchType(value);
			}

		} else {

			System.out.println("%%%# PropertyHelper.java else part");
			PropertyParams propertyParams = new PropertyParams();
			if (propertyName.equals(DATA_BINDING_ID)) {
				propertyParams.setDataBindingID(value);
			} else if (propertyName.equals(DATA_BINDING_MAPPING)) {
				propertyParams.setDataBindingMappings(value);
			} else if (propertyName.equals(DATA_BINDING_SOURCE)) {
				propertyParams.setDataBindingSource(value);
			} else if (propertyName.equals(DATA_BINDING_TARGET)) {
				propertyParams.setDataBindingTarget(value);
			} else if (propertyName.equals(DATA_BINDING_FETCH_TYPE)) {
				propertyParams.setDataBindingFetchType(value);
			}

			// An unrecognised name still stores a new, all-null params object for the part.
			ID_CPP_Map.put(uiPartID, propertyParams);
		}
	}

	/**
	 * The constructor is private, so this is the only way to get an instance; later calls return
	 * the same one.
	 */
	public static PropertyHelper getPropertyHelper() {
		return propertyHelper != null ? propertyHelper : (propertyHelper = new PropertyHelper());
	}

}
