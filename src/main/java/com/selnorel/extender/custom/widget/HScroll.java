/*
 * A HorizontalScrollView that holds the vertical ScrollView passed to its constructor; the shown
 * code only stores it.
 */
package com.selnorel.extender.custom.widget;

import android.content.Context;
import android.widget.HorizontalScrollView;

/**
 * The horizontal scroller inside ScrollView, so that its content scrolls both ways. The vertical
 * ScrollView that holds it is kept as its parent scroller.
 */
public class HScroll extends HorizontalScrollView {

	private ScrollView vScroll;

	public HScroll(Context context, ScrollView vScroll) {
		super(context);
		this.vScroll = vScroll;
	}
}
