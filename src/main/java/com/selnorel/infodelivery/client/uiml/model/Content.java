package com.selnorel.infodelivery.client.uiml.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Groups constants under an id. It shares the how and export defaults of the other model classes.
 */
public class Content
{

	protected List<Constant>	constant;
	protected String			id;
	protected String			source;
	protected String			how;
	protected String			export;

	/**
	 * Gets the value of the constant property.
	 * 
	 * <p>
	 * This accessor method returns a reference to the live list, not a
	 * snapshot. Therefore any modification you make to the returned list will
	 * be present inside this object. This is why there is not a
	 * <CODE>set</CODE> method for the constant property.
	 * 
	 * <p>
	 * For example, to add a new item, do as follows:
	 * 
	 * <pre>
	 * getConstant().add(newItem);
	 * </pre>
	 * 
	 * 
	 * <p>
	 * Objects of the following type(s) are allowed in the list {@link Constant }
	 * 
	 * 
	 */
	public List<Constant> getConstant()
	{
		// The list is created on first access, so this getter never returns null. Adding to the
		// returned list changes this content directly.
		if (constant == null)
		{
			constant = new ArrayList<Constant>();
		}
		return this.constant;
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
	 * Gets the value of the source property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getSource()
	{
		return source;
	}

	/**
	 * Sets the value of the source property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setSource(String value)
	{
		this.source = value;
	}

	/**
	 * Gets the value of the how property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getHow()
	{
		// A null value reads as "replace". Calling setHow(null) restores that default.
		if (how == null)
		{
			return "replace";
		}
		else
		{
			return how;
		}
	}

	/**
	 * Sets the value of the how property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setHow(String value)
	{
		this.how = value;
	}

	/**
	 * Gets the value of the export property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getExport()
	{
		// A null value reads as "optional". Calling setExport(null) restores that default.
		if (export == null)
		{
			return "optional";
		}
		else
		{
			return export;
		}
	}

	/**
	 * Sets the value of the export property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setExport(String value)
	{
		this.export = value;
	}

}
