/*
 * Bean holding a single name string, which stays null until setName is called.
 */
package com.selnorel.infodelivery.client.uiml.model;

/**
 * Holds only a name, like DTemplateParam.
 */
public class TemplateParam {

    protected String name;

    public String getName() {
        return name;
    }

    public void setName(String value) {
        this.name = value;
    }

}
