package com.selnorel.infodelivery.client.uiml.model;

import android.app.Activity;

import com.selnorel.infodelivery.client.uiml.model.helper.CallHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Model of a UIML call, naming a component, a method and a class as plain strings. The CallHelper
 * is created in the constructor and bound to this call.
 */
public class Call
{

	protected String			componentId;
	protected String			methodId;
	protected String			clazz;
	protected List<Param>		param;

	protected CallHelper		callHelper;

	public Call(Activity activity)
	{

		this.callHelper = new CallHelper(this, activity);

	}

	/**
	 * Gets the value of the param property.
	 * 
	 * <p>
	 * This accessor method returns a reference to the live list, not a
	 * snapshot. Therefore any modification you make to the returned list will
	 * be present inside this object. This is why there is not a
	 * <CODE>set</CODE> method for the param property.
	 * 
	 * <p>
	 * For example, to add a new item, do as follows:
	 * 
	 * <pre>
	 * getParam().add(newItem);
	 * </pre>
	 * 
	 * 
	 * <p>
	 * Objects of the following type(s) are allowed in the list {@link Param }
	 * 
	 * 
	 */
	public List<Param> getParam()
	{
		// The list is created on first access and is never null. Parameters keep the order in
		// which they were added.
		if (param == null)
		{
			param = new ArrayList<Param>();
		}
		return this.param;
	}

	/**
	 * Gets the value of the componentId property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getComponentId()
	{
		return componentId;
	}

	/**
	 * Sets the value of the componentId property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setComponentId(String value)
	{
		this.componentId = value;
	}

	/**
	 * Gets the value of the methodId property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getMethodId()
	{
		return methodId;
	}

	/**
	 * Sets the value of the methodId property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setMethodId(String value)
	{
		this.methodId = value;
	}

	/**
	 * Gets the value of the clazz property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getClazz()
	{
		return clazz;
	}

	/**
	 * Sets the value of the clazz property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setClazz(String value)
	{
		this.clazz = value;
	}

	public CallHelper getCallHelper()
	{
		return callHelper;
	}

	/**
	 * Passing null here makes getCallHelper return null.
	 */
	public void setCallHelper(CallHelper callHelper)
	{
		this.callHelper = callHelper;
	}

}
