/*
 * Selects a Style's properties by part name and keeps one static list of default properties,
 * shared by all instances and taken from a style template in a resource file.
 * collectDefaultPropertiesFromSource must run before getDefaultProperties, which filters that list
 * by part class.
 */
package com.selnorel.infodelivery.client.uiml.model.helper;

import android.app.Activity;

import com.selnorel.infodelivery.client.android.resource.helper.ResourceHelper;
import com.selnorel.infodelivery.client.uiml.model.Property;
import com.selnorel.infodelivery.client.uiml.model.Style;
import com.selnorel.infodelivery.client.uiml.model.Template;
import com.selnorel.infodelivery.client.uiml.model.template.TemplateStore;
import com.selnorel.infodelivery.client.uiml.xmlparser.UimlParser;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/*
 * This is helper class for Style
 */

public class StyleHelper extends Helper{

	private Style style;
	private static ArrayList<Property> defaultProperties = null;
	
	public StyleHelper(Style style, Activity activity) {
		super(activity);
		this.style = style;
	}

	/**
	 * Exact, case-sensitive match on part name; properties without one are skipped, and the result
	 * is never null.
	 */
	public ArrayList<Property> getProperties(String partId) {
		ArrayList<Property> returnProperties = new ArrayList<Property>();
		for(Property property : this.style.getProperty()){
			if(property.getPartName() != null && property.getPartName().equals(partId) ){
				returnProperties.add(property);
			}
		}

		return returnProperties;
	}
	
	
	public ArrayList<Property> getDefaultProperties(String partClassType) {
		ArrayList<Property> returnProperties = new ArrayList<Property>();
		// Throws NullPointerException if collectDefaultPropertiesFromSource has not run yet.
		for(int i=0;i<defaultProperties.size();i++){
			Property property = defaultProperties.get(i);	
			if(property.getPartClass()!= null && property.getPartClass().equals(partClassType))
			returnProperties.add(property);
		
		}		

		return returnProperties;
	}
	
	public void collectDefaultPropertiesFromSource(String source)
	{	if(defaultProperties == null)
		{	defaultProperties = new ArrayList<Property>();
			try
			{
			// source is "file#templateName"; a source without '#' throws inside the try and is
			// only printed.
			String parts[] = source.split("#");
			String templateName = parts[1];
			String sourceFile = parts[0];
			
			ResourceHelper helper = ResourceHelper.getResourceHelper(activity);
			
			InputStream is = helper.getResourceAsInputStream(sourceFile);
			UimlParser parser = new UimlParser(is, activity);
			parser.parse();
			
			Template template = TemplateStore.getInstance().getTemplate(templateName);
			// The template's first non-null element must be a Style; any other kind throws
			// ClassCastException, caught below.
			Style newStyle = (Style)template.getTemplateHelper().getTopElement();
			
			List<Property> newProps = newStyle.getProperty();
			for(int i=0;i<newProps.size();i++)
			{
				defaultProperties.add(newProps.get(i));
			}
			
			}
			catch (Exception e) {
				e.printStackTrace();
			}
		}
	
	}

	public void addProperty(Property property) {
		this.style.getProperty().add(property);	
	}
	
}
