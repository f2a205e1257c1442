/*
 * Contract a binding strategy fulfils: bind mapped data to a widget and report the bound data.
 */
package com.selnorel.infodelivery.client.android.databinding.orientation;

public interface DataBindingOrientationStrategy 
{
	boolean setData(int widgetID, Object mappingSource, Object dataSource);
	String getData();
}
