/*
 * Reuses all of ExpandAnimation's setup and end handling and changes only the final offset, so
 * both margins end at zero.
 */
package com.selnorel.extender.custom.widget;

import android.view.View;

/**
 * Slides the option menu's front panel back. The constructor starts the animation on the view;
 * when it ends the panel stays shut, at no offset.
 */
public class CollapseAnimation extends ExpandAnimation {

	public CollapseAnimation(View layout, int width, int fromXType, float fromXValue, int toXType,
			float toXValue, int fromYType, float fromYValue, int toYType, float toYValue) {
		super(layout, width, fromXType, fromXValue, toXType, toXValue, fromYType, fromYValue, toYType, toYValue);
	}

	@Override
	protected int endOffset(int panelWidth) {
		// Returning zero makes onAnimationEnd set both the left and right margins back to 0.
		return 0;
	}
}
