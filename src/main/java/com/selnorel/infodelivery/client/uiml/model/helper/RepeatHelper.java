/*
 * Holds a Repeat together with the Part set as its parent through setParent; the parent stays null
 * until that call.
 */
package com.selnorel.infodelivery.client.uiml.model.helper;

import com.selnorel.infodelivery.client.uiml.model.Part;
import com.selnorel.infodelivery.client.uiml.model.Repeat;

public class RepeatHelper {

	private Repeat repeat;
	private Part part;

	public RepeatHelper(Repeat repeat) {
		this.repeat = repeat;
	}

	public void setParent(Part part) {
		this.part = part;
	}

	public Part getParent() {
		return part;
	}
	
}
