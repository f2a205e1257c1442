/*
 * HorizontalScrollView that stretches its content to fill the viewport and scrolls smoothly from
 * construction.
 */
package com.selnorel.extender.custom.widget;

import android.content.Context;

public class HorizontalScrollView extends android.widget.HorizontalScrollView{
	public HorizontalScrollView(Context context) {
		super(context);
		this.setFillViewport(true);
		this.setSmoothScrollingEnabled(true);
	}
}
