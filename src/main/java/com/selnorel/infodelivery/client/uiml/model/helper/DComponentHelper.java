package com.selnorel.infodelivery.client.uiml.model.helper;

import android.app.Activity;

import com.selnorel.infodelivery.client.uiml.model.DComponent;
import com.selnorel.infodelivery.client.uiml.model.DMethod;

import java.util.ArrayList;
import java.util.List;

/**
 * defines local methods that will run on the client to the inner attributes of
 * the UI component
 */
public class DComponentHelper extends Helper {

	private DComponent dComponent;

	/**
	 * {@inheritDoc}
	 * 
	 * @param dComponent
	 * @param activity
	 */
	public DComponentHelper(DComponent dComponent, Activity activity) {
		super(activity);
		this.dComponent = dComponent;
	}

	/**
	 * Builds a new list holding only the DMethod entries, in declared order. Template parameters
	 * are skipped, and the list is empty when there are none.
	 */
	public List<DMethod> getDMethods() {
		List<DMethod> result = new ArrayList<DMethod>();
		for (Object o : dComponent.getDMethodOrTemplateParameters()) {
			if (o instanceof DMethod) {
				result.add((DMethod) o);
			}
		}
		return result;
	}

}
