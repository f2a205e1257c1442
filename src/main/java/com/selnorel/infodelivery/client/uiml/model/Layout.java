/*
 * Holds a layout element: a list of Constraint objects created empty on first read, a part name,
 * id, source, and the how and export settings. The how and export getters report "replace" and
 * "optional" while their fields are unset.
 */
package com.selnorel.infodelivery.client.uiml.model;

import java.util.ArrayList;
import java.util.List;

public class Layout {

    protected List<Constraint> constraint;
    protected String partName;
    protected String id;
    protected String source;
    protected String how;
    protected String export;

    /**
     * Returns the live list, so constraints the caller adds are kept here.
     */
    public List<Constraint> getConstraint() {
        if (constraint == null) {
            constraint = new ArrayList<Constraint>();
        }
        return this.constraint;
    }

    public String getPartName() {
        return partName;
    }


    public void setPartName(String value) {
        this.partName = value;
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
     * The default is worked out on each read and never stored, so passing null to setHow brings it
     * back.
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
