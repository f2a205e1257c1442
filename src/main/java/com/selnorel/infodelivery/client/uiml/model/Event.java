/*
 * Describes an event by its class, part name and part class, plus a list of Property objects
 * created empty on first access. The fields are plain values with no checks.
 */
package com.selnorel.infodelivery.client.uiml.model;

import java.util.ArrayList;
import java.util.List;

public class Event {

    protected List<Property> property;
    protected String clazz;
    protected String partName;
    protected String partClass;

    /**
     * Returns the stored list itself, so properties a caller adds become part of this event.
     */
    public List<Property> getProperty() {
        if (property == null) {
            property = new ArrayList<Property>();
        }
        return this.property;
    }

    public String getClazz() {
        return clazz;
    }

    public void setClazz(String value) {
        this.clazz = value;
    }

    public String getPartName() {
        return partName;
    }

    public void setPartName(String value) {
        this.partName = value;
    }

    public String getPartClass() {
        return partClass;
    }

    public void setPartClass(String value) {
        this.partClass = value;
    }

}
