package com.selnorel.infodelivery.client.uiml.model;

import android.app.Activity;

import com.selnorel.infodelivery.client.uiml.model.helper.DClassHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Model of a UIML class, with properties, methods and events. mapsTo, mapsType and usedInTag are
 * plain strings with no default.
 */
public class DClass
{

	protected TemplateParameters	templateParameters;
	protected List<DProperty>		dProperty;
	protected List<DMethod>			dMethod;
	protected List<Event>			event;
	protected String				id;
	protected String				source;
	protected String				how;
	protected String				export;
	protected String				mapsTo;
	protected String				mapsType;
	protected String				usedInTag;
	/**
	 * The helper has no setter. It stays the instance created in the constructor for the whole
	 * life of this object.
	 */
	private DClassHelper			dClassHelper;

	public DClass(Activity activity)
	{

		this.dClassHelper = new DClassHelper(this, activity);

	}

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
		// The list is created on first access, so this getter never returns null. Adding to the
		// returned list changes this class directly.
		if (dMethod == null)
		{
			dMethod = new ArrayList<DMethod>();
		}
		return this.dMethod;
	}

	/**
	 * Gets the value of the dProperty property.
	 * 
	 * <p>
	 * This accessor method returns a reference to the live list, not a
	 * snapshot. Therefore any modification you make to the returned list will
	 * be present inside this object. This is why there is not a
	 * <CODE>set</CODE> method for the dProperty property.
	 * 
	 * <p>
	 * For example, to add a new item, do as follows:
	 * 
	 * <pre>
	 * getDProperty().add(newItem);
	 * </pre>
	 * 
	 * 
	 * <p>
	 * Objects of the following type(s) are allowed in the list
	 * {@link DProperty }
	 * 
	 * 
	 */
	public List<DProperty> getDProperty()
	{
		// The list is created on first access and is never null. Adding to it changes this class
		// directly.
		if (dProperty == null)
		{
			dProperty = new ArrayList<DProperty>();
		}
		return this.dProperty;
	}

	/**
	 * Gets the value of the event property.
	 * 
	 * <p>
	 * This accessor method returns a reference to the live list, not a
	 * snapshot. Therefore any modification you make to the returned list will
	 * be present inside this object. This is why there is not a
	 * <CODE>set</CODE> method for the event property.
	 * 
	 * <p>
	 * For example, to add a new item, do as follows:
	 * 
	 * <pre>
	 * getEvent().add(newItem);
	 * </pre>
	 * 
	 * 
	 * <p>
	 * Objects of the following type(s) are allowed in the list {@link Event }
	 * 
	 * 
	 */
	public List<Event> getEvent()
	{
		// Despite its singular name, this getter returns a list of events. The list is created on
		// first access and is never null.
		if (event == null)
		{
			event = new ArrayList<Event>();
		}
		return this.event;
	}

	/**
	 * Gets the value of the templateParameters property.
	 * 
	 * @return possible object is {@link TemplateParameters }
	 * 
	 */
	public TemplateParameters getTemplateParameters()
	{
		return templateParameters;
	}

	/**
	 * Sets the value of the templateParameters property.
	 * 
	 * @param value
	 *            allowed object is {@link TemplateParameters }
	 * 
	 */
	public void setTemplateParameters(TemplateParameters value)
	{
		this.templateParameters = value;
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
		// The value is stored as given and is not checked.
		this.mapsTo = value;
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
	 * Gets the value of the usedInTag property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getUsedInTag()
	{
		return usedInTag;
	}

	/**
	 * Sets the value of the usedInTag property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setUsedInTag(String value)
	{
		this.usedInTag = value;
	}

	/**
	 * Never null, because the helper is set only in the constructor.
	 */
	public DClassHelper getdClassHelper()
	{
		return dClassHelper;
	}

}
