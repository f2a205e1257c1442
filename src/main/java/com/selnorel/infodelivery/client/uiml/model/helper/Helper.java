package com.selnorel.infodelivery.client.uiml.model.helper;

import android.app.Activity;

/**
 * Basis class for all helper classes, manly implemented to store Activity
 * informations.
 */
public abstract class Helper {

	/**
	 * Set once by the constructor and shared with all subclasses.
	 */
	protected Activity activity;

	public Helper(Activity activity) {
		this.activity = activity;
	}

}
