package com.selnorel.infodelivery.client.uiml.model;

import android.app.Activity;

import com.selnorel.infodelivery.client.uiml.model.helper.StyleHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Style element of the UIML model. Each instance owns a StyleHelper bound to it and to the
 * activity it was built with.
 */
public class Style {

	protected StyleHelper styleHelper;
	protected TemplateParameters templateParameters;
	protected List<Property> property;
	protected String id;
	protected String source;
	protected String how;
	protected String export;

	public Style(Activity activity) {
		// The helper must exist before setSource is called, since setSource hands the source
		// straight to it.
		styleHelper = new StyleHelper(this, activity);
	}

	/**
	 * Gets the value of the property property. This accessor method returns a
	 * reference to the live list, not a snapshot. Therefore any modification
	 * you make to the returned list will be present inside this object.
	 * This is why there is not a <CODE>set</CODE> method for the property
	 * property.
	 * 
	 * <p>
	 * For example, to add a new item, do as follows:
	 * 
	 * <pre>
	 * getProperty().add(newItem);
	 * </pre>
	 * 
	 * 
	 * <p>
	 * 
	 * Objects of the following type(s) are allowed in the list {@link Property }
	 * 
	 */
	public List<Property> getProperty() {
		// Created on first access, so callers never get null; a style without properties yields an
		// empty, live list.
		if (property == null) {
			property = new ArrayList<Property>();
		}
		return this.property;
	}

	/**
	 * Gets the value of the templateParameters property.
	 * 
	 * @return possible object is {@link TemplateParameters }
	 * 
	 */
	public TemplateParameters getTemplateParameters() {
		return templateParameters;
	}

	/**
	 * Sets the value of the templateParameters property.
	 * 
	 * @param value
	 *            allowed object is {@link TemplateParameters }
	 * 
	 */
	public void setTemplateParameters(TemplateParameters value) {
		this.templateParameters = value;
	}

	/**
	 * Gets the value of the id property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getId() {
		return id;
	}

	/**
	 * Sets the value of the id property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setId(String value) {
		this.id = value;
	}

	/**
	 * Gets the value of the source property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getSource() {
		return source;
	}

	/**
	 * Sets the value of the source property and collects the default
	 * properties from it.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setSource(String value) {
		// The source is stored before the helper collects defaults from it; the value is passed on
		// unchanged, null included.
		this.source = value;
		getStyleHelper().collectDefaultPropertiesFromSource(value);
	}

	/**
	 * Gets the value of the how property, "replace" if it is not set.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getHow() {
		// Only an unset value falls back to "replace"; an explicitly set empty string is returned
		// as is.
		if (how == null)
			return "replace";
		return how;
	}

	/**
	 * Sets the value of the how property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setHow(String value) {
		this.how = value;
	}

	/**
	 * Gets the value of the export property, "optional" if it is not set.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getExport() {
		// Only an unset value falls back to "optional"; any explicitly set value is returned as
		// is.
		if (export == null)
			return "optional";
		return export;
	}

	/**
	 * Sets the value of the export property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setExport(String value) {
		this.export = value;
	}

	public StyleHelper getStyleHelper() {
		return styleHelper;
	}

	public void setStyleHelper(StyleHelper styleHelper) {
		this.styleHelper = styleHelper;
	}

}
