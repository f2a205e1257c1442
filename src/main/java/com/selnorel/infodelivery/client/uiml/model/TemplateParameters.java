package com.selnorel.infodelivery.client.uiml.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the template parameters of a style as a single list.
 */
public class TemplateParameters {

    protected List<TemplateParam> templateParam;

    /**
     * Gets the value of the templateParam property.
     *
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside this object.
     * This is why there is not a <CODE>set</CODE> method for the templateParam property.
     *
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getTemplateParam().add(newItem);
     * </pre>
     *
     *
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link TemplateParam }
     *
     *
     */
    public List<TemplateParam> getTemplateParam() {
        // Created on first access, so the getter never returns null; an element without parameters
        // yields an empty, live list.
        if (templateParam == null) {
            templateParam = new ArrayList<TemplateParam>();
        }
        return this.templateParam;
	}

}
