/*
 * Holds a restructure instruction: an optional template and template parameters, the target part
 * name, how, where, wherePart and source. It also holds a RestructureHelper bound to this object
 * and the Activity at construction. how and where read as "replace" and "last" while unset.
 * atPart, wherePart and source have no defaults and may be null.
 */
package com.selnorel.infodelivery.client.uiml.model;

import android.app.Activity;

import com.selnorel.infodelivery.client.uiml.model.helper.RestructureHelper;

public class Restructure{

    protected Template template;
    protected TemplateParameters templateParameters;
    protected String atPart;
    protected String how;
    protected String where;
    protected String wherePart;
    protected String source;
    protected RestructureHelper restructureHelper;

    public Restructure(Activity activity) {
        this.restructureHelper = new RestructureHelper(this,activity);
    }

    public Template getTemplate() {
        return template;
    }

    public void setTemplate(Template value) {
        this.template = value;
    }

    public TemplateParameters getTemplateParameters() {
        return templateParameters;
    }

    public void setTemplateParameters(TemplateParameters value) {
        this.templateParameters = value;
    }

    public String getAtPart() {
        return atPart;
    }

    public void setAtPart(String value) {
        this.atPart = value;
    }

    /**
     * The default is worked out on read and not stored, so setHow(null) sets the field back to it.
     */
    public String getHow() {
        if (how == null) {
            return "replace";
        } else {
            return how;
        }
    }

    public void setHow(String value) {
        this.how = value;
    }

    /**
     * Same pattern as getHow, with "last" as the fallback. wherePart is read separately and is not
     * checked against where.
     */
    public String getWhere() {
        if (where == null) {
            return "last";
        } else {
            return where;
        }
    }

    public void setWhere(String value) {
        this.where = value;
    }

    public String getWherePart() {
        return wherePart;
    }

    public void setWherePart(String value) {
        this.wherePart = value;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String value) {
        this.source = value;
    }

    public RestructureHelper getRestructureHelper() {
        return this.restructureHelper;
    }

    public void setRestructureHelper(RestructureHelper restructureHelper) {
        this.restructureHelper = restructureHelper;
    }

}
