/*
 * Holds two plain strings, a constant name and a URL name, with getters, setters and no checks.
 */
package com.selnorel.infodelivery.client.uiml.model;

public class Reference {

    protected String constantName;
    protected String urlName;

    public String getConstantName() {
        return constantName;
    }

    public void setConstantName(String value) {
        this.constantName = value;
    }

    public String getUrlName() {
        return urlName;
    }

    public void setUrlName(String value) {
        this.urlName = value;
    }

}
