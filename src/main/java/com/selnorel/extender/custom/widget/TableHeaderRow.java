/*
 * Header table row that centers its cells, with 10-pixel margins and 2-pixel padding.
 */
package com.selnorel.extender.custom.widget;

import android.content.Context;
import android.view.Gravity;
import android.widget.TableRow;

/**
 * 
 * Header Table Row for Table Class.
 *
 */
public class TableHeaderRow extends TableRow {

	public TableHeaderRow(Context context){
		super(context);
		TableRow.LayoutParams params = new TableRow.LayoutParams();
		params.gravity = Gravity.CENTER_VERTICAL;
		params.leftMargin=2;
		params.rightMargin=2;
		// This replaces the 2-pixel side margins set above, leaving 10 on every side.
		params.setMargins(10, 10, 10, 10);
		this.setLayoutParams(params);
		this.setGravity(Gravity.CENTER);
		this.setPadding(2, 2, 2, 2);
	}
}
