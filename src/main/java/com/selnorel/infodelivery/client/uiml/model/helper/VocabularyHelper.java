/*
 * Keeps two registries keyed by id: DClass objects taken from a Presentation and DComponent
 * objects taken from a Logic. Every lookup reads only these tables, so processPresentation must
 * run before getDProperty or mapsOnCls, and processLogic or addLogic must run before getDMethod. A
 * duplicate id replaces the earlier entry and only prints a warning. A lookup that finds no
 * matching method or property prints a message and returns null.
 */
package com.selnorel.infodelivery.client.uiml.model.helper;

import android.app.Activity;

import com.selnorel.infodelivery.client.android.vocabulary.Vocabulary;
import com.selnorel.infodelivery.client.uiml.model.DClass;
import com.selnorel.infodelivery.client.uiml.model.DComponent;
import com.selnorel.infodelivery.client.uiml.model.DMethod;
import com.selnorel.infodelivery.client.uiml.model.DProperty;
import com.selnorel.infodelivery.client.uiml.model.Logic;
import com.selnorel.infodelivery.client.uiml.model.Presentation;

import java.util.Hashtable;
import java.util.Iterator;

public class VocabularyHelper extends Helper {

	private Vocabulary vocabulary;
	/**
	 * Keyed by DClass id. Filled by processPresentation and read through getDClass.
	 */
	protected Hashtable<String, DClass> dClasses = new Hashtable<String, DClass>();
	/**
	 * Keyed by DComponent id. Filled by processLogic or addLogic and read through getDComponent.
	 */
	protected Hashtable<String, DComponent> dComponants = new Hashtable<String, DComponent>();

	public VocabularyHelper(Vocabulary vocabulary, Activity activity) {
		super(activity);
		this.vocabulary = vocabulary;
	}

	protected DClass getDClass(String abstractName) {
		return dClasses.get(abstractName);
	}

	public DComponent getDComponent(
			String abstractName) {
		return dComponants.get(abstractName);
	}

	/**
	 * Looks up the component by abstract name, then scans its methods in order. Returns the first
	 * method whose id equals identifier exactly, so the match is case-sensitive.
	 */
	public DMethod getDMethod(String identifier, String abstractName) {
		DComponent dComponent = this.getDComponent(abstractName);
		Iterator<DMethod> i = dComponent.getdComponentHelper().getDMethods()
				.iterator();
		DMethod method;

		while (i.hasNext()) {
			method = i.next();
			if (method.getId().equals(identifier)) {
				return method;
			}
		}
		System.out.println("DMethod not found: " + identifier + ","
				+ abstractName);
		return null;

	}

	/**
	 * Unlike getDMethod, this matches both the id and the maps type ignoring case, so "Text" and
	 * "TEXT" both match. The first match in the class's property order wins.
	 */
	public DProperty getDProperty(String identifier, String abstractName,
			String mapsType) {
		DClass dclass = this.getDClass(abstractName);

		for (DProperty property : dclass.getDProperty()) {
			if (property.getId().equalsIgnoreCase(identifier)
					&& property.getMapsType().equalsIgnoreCase(mapsType)) {
				return property;
			}
		}
		System.out.println("DProperty not found: " + identifier + ","
				+ abstractName + "," + mapsType);
		return null;
	}

	public void processLogic(Logic logic) {
		for (DComponent dComponent : logic
				.getDComponent()) {
			addComponent(dComponent.getId(), dComponent);
		}
	}

	public void processPresentation(Presentation presentation) {
		// Records the presentation's base as the vocabulary id before the classes are registered.
		vocabulary.setId(presentation.getBase());
		for (DClass dclass : presentation
				.getDClass()) {
			addClass(dclass.getId(), dclass);
		}
	}

	private void addComponent(String id, DComponent dcomponent) {
		// Hashtable.put returns the previous value, so a non-null result means the id was already
		// present. The new component replaces the old one. A null id or component makes put throw
		// NullPointerException.
		DComponent oldDComponent = dComponants.put(id, dcomponent);
		if (oldDComponent != null)
			System.out
					.println("Check application vocabulary, there are duplicate Names");
	}

	private void addClass(String id, DClass dclass) {
		DClass oldDClass = dClasses.put(id, dclass);
		if (oldDClass != null)
			System.out
					.println("Check application vocabulary, there are duplicate Names");
	}

	/**
	 * Registers components exactly as processLogic does. Calling both with the same Logic re-adds
	 * each id and prints the duplicate message once per component.
	 */
	public void addLogic(Logic logic) {
		for (DComponent dComponent : logic
				.getDComponent()) {
			addComponent(dComponent.getId(), dComponent);
		}
	}

	/**
	 * Treats alias as a DClass id and returns that class's maps-to value.
	 */
	public String mapsOnCls(String alias) {
		DClass dclass = this.getDClass(alias);
		if (dclass == null) {
			System.out.println("DClass not found: " + alias);
		}
		return dclass.getMapsTo();
	}

}
