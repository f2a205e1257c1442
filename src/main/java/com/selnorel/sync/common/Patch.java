/*
 * Value object for one patch of a sync message: an ID, a sequence number, an attribute map and a
 * text or binary payload. Fields are set only in the constructors and have no setters.
 */
package com.selnorel.sync.common;

import java.util.Map;

/**
 * Each constructor sets either textData or binaryData and leaves the other null. SynchronizerImpl
 * reads getTextData and getAttributes.
 */
public class Patch {

	private String ID;
	private int sequence;
	private String textData;
	private byte[] binaryData;
	private Map<String,String> attributes;
	
	/**
	 * The attributes map is stored as given, so later changes to it show through getAttributes.
	 */
	public Patch(String ID, int sequence, String textData,
			Map<String, String> attributes) {
		this.ID = ID;
		this.sequence = sequence;
		this.textData = textData;
		this.attributes = attributes;
	}

	public Patch(String ID, int sequence, byte[] binaryData,
			Map<String, String> attributes) {
		this.ID = ID;
		this.sequence = sequence;
		this.binaryData = binaryData;
		this.attributes = attributes;
	}

	public String getID() {
		return ID;
	}
	
	public int getSequence() {
		return sequence;
	}
	
	public String getTextData() {
		return textData;
	}
	
	public byte[] getBinaryData() {
		return binaryData;
	}

	public Map<String,String> getAttributes() {
		return attributes;
	}
}
