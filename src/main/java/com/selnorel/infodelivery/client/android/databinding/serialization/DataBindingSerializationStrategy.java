/*
 * Contract for binding a widget's mapping and source data, and for reading the bound data back.
 */
package com.selnorel.infodelivery.client.android.databinding.serialization;

public interface DataBindingSerializationStrategy 
{
	public boolean setData(int widgetID, String mapping, String source); 

	public String getData();
}
