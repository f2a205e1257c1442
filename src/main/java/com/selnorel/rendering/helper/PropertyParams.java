/*
 * Holds the five data-binding strings of one UI part, each null until its setter is called.
 * PropertyHelper creates one per part ID and sets one field per call, chosen by property name.
 */
package com.selnorel.rendering.helper;

public class PropertyParams {

	private String dataBindingID;

	private String dataBindingSource;
	private String dataBindingTarget;
	private String dataBindingMappings;
	private String dataBindingFetchType;
	
	
	{
		// Fields default to null anyway; this block only makes that explicit for each new
		// instance.
		dataBindingID = null;
		dataBindingSource = null;
		dataBindingTarget = null;
		dataBindingMappings = null;
		dataBindingFetchType = null;
	}
	
	public String getDataBindingID() {
		return dataBindingID;
	}

	public void setDataBindingID(String dataBindingID) {
		this.dataBindingID = dataBindingID;
	}

	public String getDataBindingSource() {
		return dataBindingSource;
	}

	public void setDataBindingSource(String dataBindingSource) {
		this.dataBindingSource = dataBindingSource;
	}

	public String getDataBindingMappings() {
		return dataBindingMappings;
	}

	public void setDataBindingMappings(String dataBindingMappings) {
		this.dataBindingMappings = dataBindingMappings;
	}

	public String getDataBindingFetchType() {
		return dataBindingFetchType;
	}

	public void setDataBindingFetchType(String dataBindingFetchType) {
		this.dataBindingFetchType = dataBindingFetchType;
	}

	public String getDataBindingTarget() {
		return dataBindingTarget;
	}

	public void setDataBindingTarget(String dataBindingTarget) {
		this.dataBindingTarget = dataBindingTarget;
	}

	@Override
	public String toString() {
		// The text shows four of the five fields; dataBindingFetchType does not appear in it.
		return "PropertyParams [dataBindingID=" + dataBindingID + ", dataBindingSource=" + dataBindingSource
				+ ", dataBindingTarget=" + dataBindingTarget + ", dataBindingMappings=" + dataBindingMappings + "]";
	}

	

}
