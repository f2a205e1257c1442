package com.selnorel.infodelivery.client.uiml.model;

/**
 * Plain holder for an alias and a layout rule string. Neither has a default, and either can be
 * null.
 */
public class Constraint
{

	protected Alias				alias;
	protected String			layoutRule;

	/**
	 * Gets the value of the layoutRule property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getLayoutRule()
	{
		return layoutRule;
	}

	/**
	 * Sets the value of the layoutRule property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setLayoutRule(String value)
	{
		this.layoutRule = value;
	}

	/**
	 * Gets the value of the alias property.
	 * 
	 * @return possible object is {@link Alias }
	 * 
	 */
	public Alias getAlias()
	{
		return alias;
	}

	/**
	 * Sets the value of the alias property.
	 * 
	 * @param value
	 *            allowed object is {@link Alias }
	 * 
	 */
	public void setAlias(Alias value)
	{
		this.alias = value;
	}

}
