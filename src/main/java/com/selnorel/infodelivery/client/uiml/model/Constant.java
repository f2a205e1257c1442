package com.selnorel.infodelivery.client.uiml.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A constant can hold further constants, so constants form a tree. model and value are plain
 * strings with no default.
 */
public class Constant
{

	protected String			model;
	protected String			value;
	protected List<Constant>	constant;
	protected TemplateParameters	templateParameters;
	protected String				id;
	protected String				source;
	protected String				how;
	protected String				export;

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
		// Child constants are created on first access, so this getter never returns null. Adding
		// to the returned list changes this constant directly.
		if (constant == null)
		{
			constant = new ArrayList<Constant>();
		}
		return this.constant;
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
		// A null value reads as "replace", the same default used by the other model classes.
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
		// A null value reads as "optional".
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
	 * Gets the value of the model property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getModel()
	{
		return model;
	}

	/**
	 * Sets the value of the model property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setModel(String value)
	{
		// The value is stored as given and is not checked.
		this.model = value;
	}

	/**
	 * Gets the value of the value property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getValue()
	{
		return value;
	}

	/**
	 * Sets the value of the value property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setValue(String value)
	{
		this.value = value;
	}

}
