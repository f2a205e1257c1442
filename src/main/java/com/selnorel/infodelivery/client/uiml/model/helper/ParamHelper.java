package com.selnorel.infodelivery.client.uiml.model.helper;

import android.app.Activity;
import android.view.View;

import com.selnorel.infodelivery.client.android.vocabulary.Vocabulary;
import com.selnorel.infodelivery.client.uiml.model.Param;
import com.selnorel.infodelivery.client.uiml.model.Part;
import com.selnorel.infodelivery.client.uiml.model.Property;

public class ParamHelper extends Helper {

	private Param param;
	private String value = null;
	private Object subParam   = null;

	public ParamHelper(Param param, Activity activity) {
		super(activity);

		this.param = param;

	}

	/**
	 * A Property sub-parameter overrides the literal value. The check uses the exact class, so
	 * Property subclasses are ignored. Null when neither is set. A property's text, such as an
	 * EditText's Editable, is handed on as its String.
	 */
	public Object execute(View invoker, Part subTree, Vocabulary voc) {

		Object result = null;

		if (value != null) {

			result = value;
		}
		if (subParam != null) {

			if (subParam.getClass().equals(Property.class)) {

				result = ((Property) subParam).getPropertyHelper()
						.executeGetProperty(invoker, subTree, voc);
			}
		}
		if (result instanceof CharSequence)
			result = result.toString();
		return result;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public void setSubParam(Object param) {
		this.subParam = param;
	}
}
