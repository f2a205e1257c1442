package com.selnorel.extender.custom.widget;

import android.content.Context;

/**
 * The multi-line EditText - extension of Edittext
 * 
 * 
 */
public class MultiLineEditText extends android.widget.EditText {

	/**
	 * Constructor
	 * 
	 * @param context
	 *            context
	 */
	public MultiLineEditText(Context context) {
		super(context);
		// Lets the text wrap onto several lines and accept line breaks.
		setSingleLine(false);
	}

}
