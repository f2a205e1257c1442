/*
 * Plain bean holding a parameter's id and type strings. Both start null and are set through the
 * setters without any checks.
 */
package com.selnorel.infodelivery.client.uiml.model;

/**
 * A parameter of a d-property or d-method: its id and its Java type.
 */
public class DParam {

    protected String id;
    protected String type;

    public String getId() {
        return id;
    }

    public void setId(String value) {
        this.id = value;
    }

    public String getType() {
        return type;
    }

    public void setType(String value) {
        this.type = value;
    }
}
