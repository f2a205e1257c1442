/*
 * Keeps a target and a merge mode from construction. applyTemplate compares the mode, ignoring
 * case, against three names.
 */
package com.selnorel.infodelivery.client.uiml.model.template;

import com.selnorel.infodelivery.client.uiml.model.Template;

/**
 * @description: Applies a template to its target in the way that "how" names. The targets merge
 *               through ITemplate.applyCascadeTemplate, the one apply method they offer, so
 *               replace, union and cascade all reach it.
 */
public class TemplateResolver {

	private ITemplate target;
	private String how;

	public TemplateResolver(ITemplate target, String how) {
		this.target = target;
		this.how = how;
	}

	public void applyTemplate(Template template) {
		// A null template is ignored, and the target is left untouched.
		if (template == null) {
			return;
		}
		// Any other value of how, null included, leaves the target unchanged. Calling
		// equalsIgnoreCase on the literals keeps a null how from throwing.
		if ("replace".equalsIgnoreCase(how) || "union".equalsIgnoreCase(how)
				|| "cascade".equalsIgnoreCase(how)) {
			target.applyCascadeTemplate(template);
		}
	}
}
