/*
 * Models a repeat node with an iterator, child parts, variables, and a RepeatHelper created in the
 * constructor without an Activity. setPart appends a child part and records this repeat as the
 * child's parent through the child's PartHelper.
 */
package com.selnorel.infodelivery.client.uiml.model;

import com.selnorel.infodelivery.client.uiml.model.helper.RepeatHelper;

import java.util.ArrayList;
import java.util.List;

public class Repeat{

    protected Iterator iterator;
    protected List<Part> part;
    protected List<Variable> variable;
    private RepeatHelper repeatHelper;

    public Repeat() {
        this.repeatHelper = new RepeatHelper(this);
    }

    public Iterator getIterator() {
        return iterator;
    }


    public void setIterator(Iterator value) {
        this.iterator = value;
    }

    /**
     * Unlike getVariable, this does not create the list. It returns null until setPart has run
     * once.
     */
    public List<Part> getPart() {
        return part;
    }

    public List<Variable> getVariable() {
        if (variable == null) {
            variable = new ArrayList<Variable>();
        }
        return this.variable;
    }

    public RepeatHelper getRepeatHelper() {
        return repeatHelper;
    }

    public void setPart(Part part) {
        if (this.part==null) {
            this.part = new ArrayList<Part>();
        }
        this.part.add(part);
        part.getPartHelper().setParent(this);
    }
}
