/*
 * Footer table row that centers its cells, with 10-pixel margins and 2-pixel padding.
 */
package com.selnorel.extender.custom.widget;

import android.content.Context;
import android.view.Gravity;
import android.widget.TableRow;

public class TableFooterRow extends TableRow {
	
		public TableFooterRow(Context context){
		super(context);
		TableRow.LayoutParams params = new TableRow.LayoutParams();
		params.gravity = Gravity.CENTER_VERTICAL;
		params.leftMargin=2;
		params.rightMargin=2;
		// setMargins replaces the 2-pixel left and right margins set just above, so all four
		// margins end up 10.
		params.setMargins(10, 10, 10, 10);
		this.setLayoutParams(params);
		this.setGravity(Gravity.CENTER);
		this.setVerticalScrollBarEnabled(true);
		this.setPadding(2, 2, 2, 2);
	}
}
