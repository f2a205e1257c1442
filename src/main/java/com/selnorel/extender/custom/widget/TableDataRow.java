/*
 * Table row with 2-pixel side margins that alternates its background by a counter shared by every
 * row created.
 */
package com.selnorel.extender.custom.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TableRow;

/**
 * 
 * Child Table Row for Table Class.
 *
 */
public class TableDataRow extends TableRow {

	/**
	 * Odd values give light gray and even values dark gray; after the 99th row the counter
	 * restarts at 1.
	 */
	public static int rowNumber = 1;
	public TableDataRow(Context context){
		super(context);
		TableRow.LayoutParams params = new TableRow.LayoutParams();
		params.gravity = Gravity.CENTER_VERTICAL;
		params.leftMargin=2;
		params.rightMargin=2;
		this.setLayoutParams(params);
		this.setGravity(Gravity.CENTER);
		this.setVerticalScrollBarEnabled(true);
		this.setHorizontalScrollBarEnabled(true);
		if((rowNumber%2) == 0){
			this.setBackgroundColor(Color.DKGRAY);
			rowNumber++;
		}else{
			this.setBackgroundColor(Color.LTGRAY);
			rowNumber++;
		}
		if(rowNumber==100){
			rowNumber=1;
		}
	}
}
