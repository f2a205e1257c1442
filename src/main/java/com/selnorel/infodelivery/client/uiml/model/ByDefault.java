package com.selnorel.infodelivery.client.uiml.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds an op, an event, a restructure and a mixed list. Unlike Action, it has no helper and needs
 * no Activity.
 */
public class ByDefault
{

	protected Op				op;
	protected Event				event;
	protected Restructure		restructure;
	protected List<Object>		propertyOrVariableOrCall;

	/**
	 * Gets the value of the propertyOrVariableOrCallproperty.
	 * 
	 * <p>
	 * This accessor method returns a reference to the live list, not a
	 * snapshot. Therefore any modification you make to the returned list will
	 * be present inside this object. This is why there is not a
	 * <CODE>set</CODE> method for the propertyOrVariableOrCall property.
	 * 
	 * <p>
	 * For example, to add a new item, do as follows:
	 * 
	 * <pre>
	 * getPropertyOrVariableOrCall().add(newItem);
	 * </pre>
	 * 
	 * 
	 */
	public List<Object> getPropertyOrVariableOrCall()
	{
		// The list is created on first access, so this getter never returns null. Items of any
		// type can be added, because the list holds Object.
		if (propertyOrVariableOrCall == null)
		{
			propertyOrVariableOrCall = new ArrayList<Object>();
		}
		return this.propertyOrVariableOrCall;
	}

	/**
	 * Gets the value of the restructure property.
	 * 
	 * @return possible object is {@link Restructure }
	 * 
	 */
	public Restructure getRestructure()
	{
		return restructure;
	}

	/**
	 * Sets the value of the restructure property.
	 * 
	 * @param value
	 *            allowed object is {@link Restructure }
	 * 
	 */
	public void setRestructure(Restructure value)
	{
		this.restructure = value;
	}

	/**
	 * Gets the value of the op property.
	 * 
	 * @return possible object is {@link Op }
	 * 
	 */
	public Op getOp()
	{
		return op;
	}

	/**
	 * Sets the value of the op property.
	 * 
	 * @param value
	 *            allowed object is {@link Op }
	 * 
	 */
	public void setOp(Op value)
	{
		this.op = value;
	}

	/**
	 * Gets the value of the event property.
	 * 
	 * @return possible object is {@link Event }
	 * 
	 */
	public Event getEvent()
	{
		return event;
	}

	/**
	 * Sets the value of the event property.
	 * 
	 * @param value
	 *            allowed object is {@link Event }
	 * 
	 */
	public void setEvent(Event value)
	{
		this.event = value;
	}

}
