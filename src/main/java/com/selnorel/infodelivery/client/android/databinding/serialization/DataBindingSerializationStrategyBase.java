/*
 * Shared base for serialization strategies; it keeps the activity and resolves mapping and source
 * strings. A relative path is first filled with variable values and then loaded through
 * ResourceHelper; any other string is handed back unchanged.
 */
package com.selnorel.infodelivery.client.android.databinding.serialization;

import android.app.Activity;

import com.selnorel.extender.utility.Utility;
import com.selnorel.infodelivery.client.android.resource.helper.ResourceHelper;
import com.selnorel.util.VariableMap;

public abstract class DataBindingSerializationStrategyBase implements DataBindingSerializationStrategy 
{
	protected Activity activity;

	protected DataBindingSerializationStrategyBase(Activity activity)
	{
		this.activity = activity;
	}

	protected Object getSource(String source)
	{
		Object sourceDataOrSourceUrl;
	
		if(Utility.isRelativePath(source))
		{
			// replace each {variable} placeholder with its value, or "empty" when unknown
			while(source.contains("{"))
			{
				String parsedValue = source.substring(source.indexOf("{") + 1, source.indexOf("}"));

				String value = "empty";

				if(VariableMap.getInstance().contains(parsedValue))
				{
					value = VariableMap.getInstance().getValue(parsedValue);
				}

				// For example, "data/{user}.json" with no "user" variable becomes
				// "data/empty.json"; replace covers every copy of the same placeholder.
				source = source.replace("{"+parsedValue+"}", value);
			}


			ResourceHelper resourceHelper = ResourceHelper.getResourceHelper(activity);
			sourceDataOrSourceUrl = resourceHelper.getResource(source);

		}
		else
		{
			sourceDataOrSourceUrl = source;
		}
		
		
		
		return sourceDataOrSourceUrl;
	}
}
