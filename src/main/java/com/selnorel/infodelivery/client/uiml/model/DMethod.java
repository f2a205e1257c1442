package com.selnorel.infodelivery.client.uiml.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Model of a UIML method, with ordered parameters and an optional script. It has no helper and
 * needs no Activity.
 */
public class DMethod
{

	protected List<DParam>		dParam;
	protected Script			script;
	protected String			id;
	protected String			source;
	protected String			how;
	protected String			export;
	protected String			mapsTo;
	protected String			returnType;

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
	 * Gets the value of the script property.
	 * 
	 * @return possible object is {@link Script }
	 * 
	 */
	public Script getScript()
	{
		return script;
	}

	/**
	 * Sets the value of the script property.
	 * 
	 * @param value
	 *            allowed object is {@link Script }
	 * 
	 */
	public void setScript(Script value)
	{
		this.script = value;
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
		// The return type is a plain string and is not checked against any type. It can be null.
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
