/*
 * Model node for a repeat's iterator. It holds its parsed content and id, and hands evaluation to
 * an IteratorHelper built at construction from this object and the activity.
 */
package com.selnorel.infodelivery.client.uiml.model;

import android.app.Activity;

import com.selnorel.infodelivery.client.uiml.model.helper.IteratorHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The iterator of a repeat. Its content is the count as text, or a call, property or variable
 * that gives it.
 */
public class Iterator {

    protected List<Object> content;
    protected String id;
    private IteratorHelper iteratorHelper;

    public Iterator(Activity activity) {
        this.iteratorHelper = new IteratorHelper(this, activity);
    }

    public List<Object> getContent() {
        // The list is created on first use, so getContent never returns null and callers can add
        // to it directly.
        if (content == null) {
            content = new ArrayList<Object>();
        }
        return this.content;
    }

    public IteratorHelper getIteratorHelper() {
        return iteratorHelper;
    }

    public String getId() {
        return id;
    }

    public void setId(String value) {
        this.id = value;
    }
}
