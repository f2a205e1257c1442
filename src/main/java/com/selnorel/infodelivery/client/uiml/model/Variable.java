/*
 * Model node for a UIML variable. Parsed attributes are stored as strings through the setters, and
 * nested nodes go into a list built on first use. Evaluation is handed to a VariableHelper created
 * at construction from this object and the activity. Values stay as text here, and this class does
 * no type conversion.
 */
package com.selnorel.infodelivery.client.uiml.model;

import android.app.Activity;

import com.selnorel.infodelivery.client.uiml.model.helper.VariableHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * A UIML variable. Its content holds nested variables, properties and calls. reference reads as
 * "false" until it is set, so a declared variable stores its value rather than reading it.
 */
public class Variable {

    protected List<Object> content;
    protected String name;
    protected String constant;
    protected String reference;
    protected String type;
    protected String value;
    private VariableHelper variableHelper;

    public Variable(Activity activity) {
        this.variableHelper = new VariableHelper(this, activity);
    }

    public List<Object> getContent() {
        // Created on the first call, so getContent never returns null.
        if (content == null) {
            content = new ArrayList<Object>();
        }
        return this.content;
    }

    public VariableHelper getVariableHelper() {
        return variableHelper;
    }

    public String getName() {
        return name;
    }

    public void setName(String value) {
        this.name = value;
    }

    public void setConstant(String value) {
        this.constant = value;
    }

    public String getReference() {
        // Only a null field reads as "false"; any string passed to setReference is returned as it
        // stands.
        return reference == null ? "false" : reference;
    }

    public void setReference(String value) {
        this.reference = value;
    }

    public String getType() {
        return type;
    }

    public void setType(String value) {
        this.type = value;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
