/*
 * A table whose only direct child is a ScrollView holding an inner table. addView(View) sends
 * children into that inner table, so the rows scroll.
 */
package com.selnorel.extender.custom.layouts;

import android.content.Context;
import android.view.View;
import android.widget.ScrollView;

public class TableLayout extends android.widget.TableLayout {
	

	ScrollView scrollView =null;
	android.widget.TableLayout tableLayout = null;

	public TableLayout(Context context) {
		super(context);

		scrollView = new ScrollView(context);
		tableLayout  = new android.widget.TableLayout(context);
		scrollView.addView(tableLayout);
		// super.addView is needed because the override would put the scroll view inside its own
		// inner table.
		super.addView(scrollView);
	}
	
	
	public void addScrolling(View view) {

	}

	
	public void addView(View child) {
		tableLayout.addView(child);
	}

}
