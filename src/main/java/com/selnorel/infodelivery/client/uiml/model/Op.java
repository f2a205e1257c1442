/*
 * Models an operation with a name and a mixed list of operands. Operands added through
 * addConstantOrVariableOrProperty are stored in the list and also handed, by runtime type, to the
 * OpHelper created in the constructor. Operands added straight to the list returned by the getter
 * skip the helper.
 */
package com.selnorel.infodelivery.client.uiml.model;

import android.app.Activity;

import com.selnorel.infodelivery.client.uiml.model.helper.OpHelper;

import java.util.ArrayList;
import java.util.List;

public class Op {

    protected List<Object> constantOrVariableOrProperty;
    protected String name;
    protected OpHelper opHelper;


    public Op(Activity activity) {
        this.opHelper = new OpHelper(this,activity);
    }

    public List<Object> getConstantOrVariableOrProperty() {
        if (constantOrVariableOrProperty == null) {
            constantOrVariableOrProperty = new ArrayList<Object>();
        }
        return this.constantOrVariableOrProperty;
    }

    /**
     * The type checks run in the order Event, Op, Call, Property, Constant, Variable, and the
     * first match wins. An object of any other type is stored but not passed to the helper. A null
     * argument is added to the list and matches no branch.
     */
    public void addConstantOrVariableOrProperty(Object o) {
        if (constantOrVariableOrProperty == null) {
            constantOrVariableOrProperty = new ArrayList<Object>();
        }
        this.constantOrVariableOrProperty.add(o);

        if (o instanceof Event)
            opHelper.setEvent((Event) o);
        else if (o instanceof  Op)
            opHelper.setOp((Op) o);
        else if (o instanceof  Call)
            opHelper.setCall((Call) o);
        else if (o instanceof  Property)
            opHelper.setProperty((Property) o);
        else if (o instanceof  Constant)
            opHelper.setConstant((Constant) o);
        else if (o instanceof  Variable)
            opHelper.setVariable((Variable) o);
    }

    public String getName() {
        return name;
    }

    public void setName(String value) {
        this.name = value;
    }

    public OpHelper getOpHelper() {
        return opHelper;
    }

    public void setOpHelper(OpHelper opHelper) {
        this.opHelper = opHelper;
    }
}
