/*
 * Holds a logic element: a list of DComponent objects, optional template parameters, id, source,
 * and the how and export settings, with no validation. The component list is created on first read
 * and returned as the live list, so callers fill it in place.
 */
package com.selnorel.infodelivery.client.uiml.model;

import java.util.ArrayList;
import java.util.List;

public class Logic {

    protected List<DComponent> dComponent;
    protected TemplateParameters templateParameters;
    protected String id;
    protected String source;
    protected String how;
    protected String export;

    public List<DComponent> getDComponent() {
        if (dComponent == null) {
            dComponent = new ArrayList<DComponent>();
        }
        return this.dComponent;
    }

    public TemplateParameters getTemplateParameters() {
        return templateParameters;
    }


    public void setTemplateParameters(TemplateParameters value) {
        this.templateParameters = value;
    }

    public String getId() {
        return id;
    }


    public void setId(String value) {
        this.id = value;
    }


    public String getSource() {
        return source;
    }


    public void setSource(String value) {
        this.source = value;
    }


    /**
     * A null field reads as "replace". Any non-null value is returned unchanged.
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
     * Same pattern as getHow: null reads as "optional", and other values pass through.
     */
    public String getExport() {
        if (export == null) {
            return "optional";
        } else {
            return export;
        }
    }

    public void setExport(String value) {
        this.export = value;
    }

}
