/*
 * Picks one binding strategy when built and forwards setData and getData to it, printing trace
 * lines to standard output.
 */
package com.selnorel.infodelivery.client.android.databinding.orientation;

import android.app.Activity;

import com.selnorel.infodelivery.client.logger.api.Logger;

public class DataBindingOrientationContext 
{

	private DataBindingOrientationStrategy dataBindingOrientationStrategy;
	private Activity activity;
	
	public DataBindingOrientationContext(Activity activity,boolean isRowOrientatedDataBinding, Logger logger)
	{
		// Set before the strategy is created, since the strategy constructor receives this
		// activity.
		this.activity = activity;
		initDataBindingOrientationStrategy(isRowOrientatedDataBinding, logger);
		
	}

	private void initDataBindingOrientationStrategy(
			boolean isRowOrientatedDataBinding, Logger logger) {
		// The row-oriented flag picks the row strategy; otherwise the column strategy is used.
		if(isRowOrientatedDataBinding)
		{
			System.out.println("If");
			dataBindingOrientationStrategy = new RowOrientedDataBindingStrategy(activity, logger);
		}
		else
		{
			System.out.println("Else");
			dataBindingOrientationStrategy = new ColumnOrientedDataBindingStrategy(activity, logger);
		}
	}

	public boolean setData(int widgetID, Object mappingSource, Object dataSource) 
	{
		
		System.out.println("SetData "+widgetID+" "+mappingSource+" "+dataSource );
		// Returns the strategy's own result, such as false from the column strategy when reading
		// or binding fails.
		return dataBindingOrientationStrategy.setData(widgetID,mappingSource,dataSource);
	}
	
	public  String getData()
	{
		return dataBindingOrientationStrategy.getData();
	}

}
