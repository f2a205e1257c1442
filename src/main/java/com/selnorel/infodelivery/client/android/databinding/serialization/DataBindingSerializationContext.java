/*
 * Picks a serialization strategy once, JSON when json is true and XML otherwise, and passes
 * rowOriented and the logger on to it; setData and getData then forward every call to that one
 * strategy.
 */
package com.selnorel.infodelivery.client.android.databinding.serialization;

import android.app.Activity;

import com.selnorel.infodelivery.client.logger.api.Logger;

public class DataBindingSerializationContext 
{
	Activity activity;
	
	/**
	 * Set only in initDataBindingSerializationStrategy, from the constructor; every later call
	 * goes to this object.
	 */
	DataBindingSerializationStrategy dataBindingSerializationStrategy;

	XmlDataBindingSerializationStrategy xmlDataBindingSerializationStrategy;

	JsonDataBindingSerializationStrategy jsonDataBindingSerializationStrategy;
	
	public DataBindingSerializationContext(Activity activity, boolean json, boolean rowOriented, Logger logger)
	{
		this.activity = activity;
		
		initDataBindingSerializationStrategy(json, rowOriented, logger);
	}
	
	private void initDataBindingSerializationStrategy(boolean json, boolean rowOriented, Logger logger)
	{
		if(json == true)
		{
			dataBindingSerializationStrategy = new JsonDataBindingSerializationStrategy(activity, rowOriented, logger);
		}
		else
		{
			dataBindingSerializationStrategy = new XmlDataBindingSerializationStrategy(activity, rowOriented, logger);
		}
	}

	public boolean setData(int widgetID, String mapping, String source)
	{
		return dataBindingSerializationStrategy.setData(widgetID, mapping, source); 
	}
	
	public String getData()
	{
		return dataBindingSerializationStrategy.getData();
	}
}
