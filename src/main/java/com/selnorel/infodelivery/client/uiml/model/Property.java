/*
 * Models a named property whose content list mixes plain values and nested items, plus attributes
 * that tie it to a part and an event by name and class. Each instance gets a PropertyHelper bound
 * to it and the Activity. The full constructor seeds the content with one value. setContent
 * appends further items and passes nested ones (Property, Call, Constant, Reference or Variable)
 * to the helper. Source is set only through its setter, and how and export fall back to defaults
 * when unset.
 */
package com.selnorel.infodelivery.client.uiml.model;

import android.app.Activity;

import com.selnorel.infodelivery.client.uiml.model.helper.PropertyHelper;

import java.util.ArrayList;
import java.util.List;

public class Property{

    protected List<Object> content;
    protected String name;
    protected PropertyHelper propertyHelper;
    protected String source;
    protected String how;
    protected String export;
    protected String partName;
    protected String partClass;
    protected String eventName;
    protected String eventClass;

    /**
     * The helper is created before the fields are assigned, so at that moment it sees a property
     * with null name and content. The value is added even when it is null, so content holds at
     * least one entry after this constructor.
     */
    public Property(Activity activity,String name, String partClass,String partName,
                    String eventClass,String eventName, String value) {
        super();
        this.propertyHelper = new PropertyHelper(this, activity);
        this.name = name;
        this.partClass = partClass;
        this.partName = partName;
        this.eventClass = eventClass;
        this.eventName = eventName;
        this.content = new ArrayList<Object>();
        this.content.add(value);
    }

    /**
     * Leaves content null until getContent or setContent first runs.
     */
    public Property(Activity activity){
        this.propertyHelper = new PropertyHelper(this,activity);
    }

    public List<Object> getContent() {
        if (content == null) {
            content = new ArrayList<Object>();
        }
        return this.content;
    }

    public String getName() {
        return name;
    }

    public void setName(String value) {
        this.name = value;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String value) {
        this.source = value;
    }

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

    public String getEventName() {
        return eventName;
    }


    public void setEventName(String value) {
        this.eventName = value;
    }


    public String getEventClass() {
        return eventClass;
    }

    public void setEventClass(String value) {
        this.eventClass = value;
    }

    public PropertyHelper getPropertyHelper() {
        return this.propertyHelper;
    }


    public void setPropertyHelper(PropertyHelper propertyHelper) {
        this.propertyHelper = propertyHelper;
    }

    /**
     * Appends rather than replaces. Items of other types, such as strings, are only stored and
     * never reach the helper.
     */
    public void setContent(Object o) {
        if (content == null) {
            content = new ArrayList<Object>();
        }
        this.content.add(o);

        if (o instanceof Property || o instanceof Call
                || o instanceof Constant || o instanceof Reference
                || o instanceof Variable) {
            this.propertyHelper.setSubprop(o);
        }
    }
}
