/*
 * Builds a light gray section heading for the option menu as a vertical layout that shows a bold
 * black title above a 1-pixel black divider. The constructor only prepares the views. setTitle
 * stores the title, styles it and adds both the title and the divider, so the heading is empty
 * until it runs.
 */
package com.selnorel.extender.custom.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.widget.TextView;

public class OptionMenuItemGroup extends android.widget.LinearLayout {
	android.widget.LinearLayout ll_divider;
	android.widget.LinearLayout ll_item;
	String title;
	TextView titleView;
	private Activity activity = null;

	/**
	 * Constructor
	 * 
	 * @param context
	 *            context
	 */
	public OptionMenuItemGroup(Context context) {
		super(context);
		activity = (Activity) context;
		this.setOrientation(android.widget.LinearLayout.VERTICAL);
		titleView = new TextView(context);

		LayoutParams p_sv = new android.widget.LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);

		this.setBackgroundColor(Color.LTGRAY);
		this.setLayoutParams(p_sv);

		ll_divider = new android.widget.LinearLayout(context);
		ll_divider.setGravity(Gravity.LEFT);
		ll_divider.setOrientation(HORIZONTAL);
		ll_divider.setBackgroundColor(Color.BLACK);
		android.widget.LinearLayout.LayoutParams param_div = new android.widget.LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, 1);
		ll_divider.setLayoutParams(param_div);
	}

	/**
	 * @return the title
	 */
	public String getTitle() {
		return title;
	}

	/**
	 * @param title
	 *            the title to set
	 */
	public void setTitle(String title) {
		// Call once per group: a second call re-adds the same title view and divider, which
		// already have this parent, and Android throws IllegalStateException.
		this.title = title;
		android.widget.LinearLayout.LayoutParams tv_params = new android.widget.LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		// The 9-pixel left margin matches the one OptionMenuItem gives its titles.
		tv_params.setMargins(9, 0, 0, 0);
		titleView.setLayoutParams(tv_params);
		titleView.setText(title);
		titleView.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD);
		titleView.setTextColor(Color.BLACK);
		titleView.setTextSize(22);
		this.addView(titleView);
		this.addView(ll_divider);
	}
}
