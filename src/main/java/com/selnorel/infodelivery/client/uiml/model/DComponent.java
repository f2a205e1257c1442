package com.selnorel.infodelivery.client.uiml.model;

import android.app.Activity;

import com.selnorel.infodelivery.client.uiml.model.helper.DComponentHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Model of a UIML component. The DComponentHelper is created in the constructor, and
 * setdComponentHelper can replace it.
 */
public class DComponent
{

	protected List<Object>		dMethodOrTemplateParameters;
	protected String			id;
	protected String			source;
	protected String			how;
	protected String			export;
	protected String			mapsTo;
	protected String			location;
	protected DComponentHelper	dComponentHelper;

	public DComponent(Activity activity)
	{

		this.dComponentHelper = new DComponentHelper(this, activity);

	}

	/**
	 * Gets the value of the dMethodOrTemplateParametersproperty.
	 * 
	 * <p>
	 * This accessor method returns a reference to the live list, not a
	 * snapshot. Therefore any modification you make to the returned list will
	 * be present inside this object. This is why there is not a
	 * <CODE>set</CODE> method for the dMethodOrTemplateParameters property.
	 * 
	 * <p>
	 * For example, to add a new item, do as follows:
	 * 
	 * <pre>
	 * getDMethodOrTemplateParameters().add(newItem);
	 * </pre>
	 * 
	 * 
	 */
	public List<Object> getDMethodOrTemplateParameters()
	{
		// The list holds Object, so methods and template parameters can be mixed in one list. It
		// is created on first access and is never null.
		if (dMethodOrTemplateParameters == null)
		{
			dMethodOrTemplateParameters = new ArrayList<Object>();
		}
		return this.dMethodOrTemplateParameters;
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
	 * Gets the value of the location property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getLocation()
	{
		return location;
	}

	/**
	 * Sets the value of the location property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setLocation(String value)
	{
		this.location = value;
	}

	public DComponentHelper getdComponentHelper()
	{
		return dComponentHelper;
	}

	/**
	 * Passing null here makes getdComponentHelper return null.
	 */
	public void setdComponentHelper(DComponentHelper dComponentHelper)
	{
		this.dComponentHelper = dComponentHelper;
	}

}
