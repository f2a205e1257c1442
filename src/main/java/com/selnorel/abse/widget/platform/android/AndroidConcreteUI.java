/*
 * Android implementation of the ConcreteUI factory: one method makes a label from its text, the
 * other a button from its text plus a map from action names to callbacks.
 */
package com.selnorel.abse.widget.platform.android;

import com.selnorel.infodelivery.client.android.core.ActionCallback;
import com.selnorel.infodelivery.client.android.core.ActionName;
import com.selnorel.infodelivery.client.android.core.ConcreteUI;

import java.util.Map;

/**
 * Concrete Component Class for Android
 * 
 */
public class AndroidConcreteUI implements ConcreteUI {

	@Override
	public Object createLabel(String labelText) {
		return null;
	}

	@Override
	public Object createButton(String labelText,
			Map<ActionName, ActionCallback> actionName2Callback) {
		return null;
	}
}
