/*
 * Accepts the same arguments as the JSON strategy but keeps only the activity; setData always
 * reports false, and getData always returns null.
 */
package com.selnorel.infodelivery.client.android.databinding.serialization;

import android.app.Activity;

import com.selnorel.infodelivery.client.logger.api.Logger;

public class XmlDataBindingSerializationStrategy extends DataBindingSerializationStrategyBase
{
	public XmlDataBindingSerializationStrategy(Activity activity, boolean rowOriented, Logger logger) 
	{
		super(activity);
	}
	
	@Override
	public String getData() 
	{
		return null;
	}
	 
	@Override
	public boolean setData(int widgetID, String mapping, String source) 
	{
		return false;
	}
}
