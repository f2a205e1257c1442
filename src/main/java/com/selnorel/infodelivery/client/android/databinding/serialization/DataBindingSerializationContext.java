package com.selnorel.infodelivery.client.android.databinding.serialization;

import android.app.Activity;

import com.selnorel.infodelivery.client.logger.api.Logger;

public class DataBindingSerializationContext 
{
	Activity activity;
	
	DataBindingSerializationStrategy dataBindingSerializationStrategy;

	XmlDataBindingSerializationStrategy xmlDataBindingSerializationStrategy;

	JsonDataBindingSerializationStrategy jsonDataBindingSerializationStrategy;
	
	public DataBindingSerializationContext(Activity activity, boolean json, boolean rowOriented, Logger logger)
	{
		this.activity = activity;
		
		initDataBindingSerializationStrategy(json, rowOriented, logger);
	}
	
	private void initDataBindingSerializationStrategy(boolean json, boolean isRsult, Logger logger)
	{
		if(json == true)
		{
			dataBindingSerializationStrategy = new JsonDataBindingSerializationStrategy(activity, isRsult, logger);
		}
		else
		{
			dataBindingSerializationStrategy = new XmlDataBindingSerializationStrategy(activity, isRsult, logger);
		}
	}

	public boolean setData(int mappingId, String mapping, String source)
	{
		return dataBindingSerializationStrategy.setData(mappingId, mapping, source); 
	}
	
	public String getData()
	{
		return dataBindingSerializationStrategy.getData();
	}
}
