/*
 * Vertical LinearLayout; AccordionSection's click handling expects each section's parent to be
 * one.
 */
package com.selnorel.extender.custom.widget;

import android.content.Context;

public class Accordion extends android.widget.LinearLayout {

	public Accordion(Context context) {
		super(context);
		super.setOrientation(VERTICAL);
	}
	
}
