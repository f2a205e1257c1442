package com.selnorel.infodelivery.client.uiml.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Model of a UIML property. Unlike DMethod, it has no source, how or export fields, so it has no
 * defaults.
 */
public class DProperty
{

	protected List<DMethod>		dMethod;
	protected List<DParam>		dParam;
	protected String			id;
	protected String			mapsType;
	protected String			mapsTo;
	protected String			returnType;

	/**
	 * Gets the value of the dMethod property.
	 * 
	 * <p>
	 * This accessor method returns a reference to the live list, not a
	 * snapshot. Therefore any modification you make to the returned list will
	 * be present inside this object. This is why there is not a
	 * <CODE>set</CODE> method for the dMethod property.
	 * 
	 * <p>
	 * For example, to add a new item, do as follows:
	 * 
	 * <pre>
	 * getDMethod().add(newItem);
	 * </pre>
	 * 
	 * 
	 * <p>
	 * Objects of the following type(s) are allowed in the list {@link DMethod }
	 * 
	 * 
	 */
	public List<DMethod> getDMethod()
	{
		// The list is created on first access and is never null. Adding to the returned list
		// changes this property directly.
		if (dMethod == null)
		{
			dMethod = new ArrayList<DMethod>();
		}
		return this.dMethod;
	}

	/**
	 * Gets the value of the dParam property.
	 * 
	 * <p>
	 * This accessor method returns a reference to the live list, not a
	 * snapshot. Therefore any modification you make to the returned list will
	 * be present inside this object. This is why there is not a
	 * <CODE>set</CODE> method for the dParam property.
	 * 
	 * <p>
	 * For example, to add a new item, do as follows:
	 * 
	 * <pre>
	 * getDParam().add(newItem);
	 * </pre>
	 * 
	 * 
	 * <p>
	 * Objects of the following type(s) are allowed in the list {@link DParam }
	 * 
	 * 
	 */
	public List<DParam> getDParam()
	{
		// The list is created on first access and is never null. Parameters keep the order in
		// which they were added.
		if (dParam == null)
		{
			dParam = new ArrayList<DParam>();
		}
		return this.dParam;
	}

	/**
	 * Gets the value of the id property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getId()
	{
		return id;
	}

	/**
	 * Sets the value of the id property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setId(String value)
	{
		this.id = value;
	}

	/**
	 * Gets the value of the mapsType property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getMapsType()
	{
		return mapsType;
	}

	/**
	 * Sets the value of the mapsType property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setMapsType(String value)
	{
		this.mapsType = value;
	}

	/**
	 * Gets the value of the mapsTo property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getMapsTo()
	{
		return mapsTo;
	}

	/**
	 * Sets the value of the mapsTo property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setMapsTo(String value)
	{
		this.mapsTo = value;
	}

	/**
	 * Gets the value of the returnType property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getReturnType()
	{
		// The return type is a plain string with no default, so it can be null.
		return returnType;
	}

	/**
	 * Sets the value of the returnType property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setReturnType(String value)
	{
		this.returnType = value;
	}

}
