package com.selnorel.infodelivery.client.uiml.model.template;

import com.selnorel.infodelivery.client.uiml.model.Template;

/**
 * @description: This is the interface for template.
 */
public interface ITemplate {
	/**
	 * Applies the given template to the implementing object.
	 */
	public void applyCascadeTemplate(Template template);
}
