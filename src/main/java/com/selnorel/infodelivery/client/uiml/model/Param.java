/*
 * Models a named parameter whose content list can mix strings and Property objects, with a
 * ParamHelper created for each instance. addContent stores each item and also forwards Property
 * items to the helper as sub-parameters and String items as the value.
 */
package com.selnorel.infodelivery.client.uiml.model;

import android.app.Activity;

import com.selnorel.infodelivery.client.uiml.model.helper.ParamHelper;

import java.util.ArrayList;
import java.util.List;

public class Param{

    protected List<Object> content;
    protected String name;
    protected ParamHelper paramHelper;

    public Param(Activity activity) {
        this.paramHelper =  new ParamHelper(this,activity);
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

    public ParamHelper getParamHelper() {
        return paramHelper;
    }

    public void setParamHelper(ParamHelper paramHelper) {
        this.paramHelper = paramHelper;
    }

    public void addContent(Object o) {
        if (content == null) {
            content = new ArrayList<Object>();
        }
        this.content.add(o);
        // The two checks are independent. An item of any other type, or null, is only stored.
        // Adding several strings passes each one to setValue in turn.
        if (o instanceof Property)
            this.paramHelper.setSubParam(o);
        if (o instanceof String)
            this.paramHelper.setValue((String) o);
    }

}
