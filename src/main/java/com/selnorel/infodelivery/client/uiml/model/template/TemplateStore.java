package com.selnorel.infodelivery.client.uiml.model.template;

import com.selnorel.infodelivery.client.uiml.model.Template;

import java.util.Hashtable;

/**
 * @description: This class stores the template in a singleton
 *               template store.
 */
public class TemplateStore {
	/**
	 * The shared instance is created on first getInstance call.
	 */
	private static TemplateStore templateStore;
	private Hashtable<String, Template> templates;

	private TemplateStore() {

	}

	public static TemplateStore getInstance() {
		if (templateStore == null) {
			templateStore = new TemplateStore();
		}
		return templateStore;
	}

	/**
	 * stores the template in a singleton template store
	 * 
	 * @param template
	 *            template object of type Template
	 */
	public void addTemplate(Template template) {
		// The map is created lazily here and in getTemplate, so either call may come first.
		if (templates == null) {
			templates = new Hashtable<String, Template>();
		}
		// Templates are keyed by their id, and a later template with the same id replaces the
		// earlier one.
		templates.put(template.getId(), template);
	}

	/**
	 * gets the required template
	 * 
	 * @param id
	 *            id of template
	 * @return the stored template, or null if none
	 */
	public Template getTemplate(String id) {
		if (templates == null) {
			templates = new Hashtable<String, Template>();
		}
		// handle special case of an id prefixed with #
		if (!id.startsWith("#"))
			return templates.get(id);
		// Only one leading '#' is stripped, so "#a" and "a" find the same template. The id must
		// not be null.
		return templates.get(id.substring(1));
	}

}
