/*
 * Holds one name string with a plain getter and setter.
 */
package com.selnorel.infodelivery.client.uiml.model;

public class DTemplateParam {

    protected String name;

    public String getName() {
        return name;
    }

    public void setName(String value) {
        this.name = value;
    }

}
