/*
 * Reads and sets the top part of a Structure, kept as the first entry of its part list.
 */
package com.selnorel.infodelivery.client.uiml.model.helper;

import android.app.Activity;

import com.selnorel.infodelivery.client.uiml.model.Part;
import com.selnorel.infodelivery.client.uiml.model.Structure;

/*
 * This is helper class for Structure
 */

public class StructureHelper extends Helper{

	private Structure structure;
	
	public static int widgetIDGenerator = 0;
	public StructureHelper(Structure structure,Activity activity) {
		super(activity);
		this.structure = structure;
		
	}
	
	
	public Part getTop() {
		return structure.getPart().get(0);
	}

	public void setTop(Part top) {
		// Inserts instead of replacing, so the old top moves to index 1.
		this.structure.getPart().add(0, top);
	}
}
