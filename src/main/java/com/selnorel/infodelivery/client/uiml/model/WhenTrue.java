package com.selnorel.infodelivery.client.uiml.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Branch of a condition that holds what to do when it is true: an optional operator, event and
 * restructure, plus a mixed list of properties, variables and calls.
 */
public class WhenTrue {

    protected Op op;
    protected Event event;
    /**
     * Typed as Object because it mixes Property, Variable and Call; readers must check each
     * element's type before casting.
     */
    protected List<Object> propertyOrVariableOrCall;
    protected Restructure restructure;

    /**
     * Gets the value of the propertyOrVariableOrCall property.
     *
     * This accessor method returns a reference to the live
     * list, not a snapshot. Therefore any modification you make to
     * the returned list will be present inside this object.
     * This is why there is not a <CODE>set</CODE> method for the
     * propertyOrVariableOrCall property.
     *
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getPropertyOrVariableOrCall().add(newItem);
     * </pre>
     *
     *
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link Property }
     * {@link Variable }
     * {@link Call }
     *
     *
     */
    public List<Object> getPropertyOrVariableOrCall() {
        // Created on first access, so the getter never returns null; an empty branch yields an
        // empty, live list.
        if (propertyOrVariableOrCall == null) {
            propertyOrVariableOrCall = new ArrayList<Object>();
        }
        return this.propertyOrVariableOrCall;
    }

    /**
	 * Gets the value of the restructure property.
	 * 
	 * @return possible object is {@link Restructure }
	 * 
	 * 
	 */
    public Restructure getRestructure() {
        return restructure;
    }

    /**
	 * Sets the value of the restructure property.
	 * 
	 * @param value
	 *            allowed object is {@link Restructure }
	 * 
	 * 
	 */
    public void setRestructure(Restructure value) {
        this.restructure = value;
    }

    /**
	 * Gets the value of the op property.
	 * 
	 * @return possible object is {@link Op }
	 * 
	 * 
	 */
    public Op getOp() {
        return op;
    }

    /**
	 * Sets the value of the op property.
	 * 
	 * @param value
	 *            allowed object is {@link Op }
	 * 
	 * 
	 */
    public void setOp(Op value) {
        this.op = value;
    }

    /**
	 * Gets the value of the event property.
	 * 
	 * @return possible object is {@link Event }
	 * 
	 * 
	 */
    public Event getEvent() {
        return event;
    }

    /**
	 * Sets the value of the event property.
	 * 
	 * @param value
	 *            allowed object is {@link Event }
	 * 
	 * 
	 */
    public void setEvent(Event value) {
        this.event = value;
    }

}
