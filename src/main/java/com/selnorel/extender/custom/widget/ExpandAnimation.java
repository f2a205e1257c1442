/*
 * Moves a view with a translate animation, then makes the move permanent through the view's
 * margins. The constructor starts the animation itself, so building the object is enough. The
 * animation registers itself as its own listener, so its onAnimationEnd runs when it finishes.
 * That method drops the animation and sets margins from endOffset, which subclasses override to
 * choose the end position.
 */
package com.selnorel.extender.custom.widget;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

/**
 * Slides the option menu's front panel aside. The constructor starts the animation on the view;
 * when it ends the panel stays open, moved right by the panel width.
 */
public class ExpandAnimation extends TranslateAnimation implements Animation.AnimationListener {

	private View slidingLayout;
	private int panelWidth;

	public ExpandAnimation(View layout, int width, int fromXType, float fromXValue, int toXType,
			float toXValue, int fromYType, float fromYValue, int toYType, float toYValue) {
		super(fromXType, fromXValue, toXType, toXValue, fromYType, fromYValue, toYType, toYValue);
		this.slidingLayout = layout;
		this.panelWidth = width;
		setDuration(400);
		setAnimationListener(this);
		// Runs last, after the duration and listener are set, so the end callback is already
		// registered when the animation starts.
		slidingLayout.startAnimation(this);
	}

	/**
	 * @return how far right the panel stays when the animation ends
	 */
	protected int endOffset(int panelWidth) {
		return panelWidth;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// The cast needs the view's layout params to be MarginLayoutParams; any other kind throws
		// ClassCastException.
		ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) slidingLayout.getLayoutParams();
		// A left margin with an equal negative right margin shifts the view without shrinking it:
		// width 300 gives margins 300 and -300.
		params.leftMargin = endOffset(panelWidth);
		params.rightMargin = -endOffset(panelWidth);
		// The translation is removed before the new margins are applied, so the offset ends up
		// applied once, through layout.
		slidingLayout.clearAnimation();
		slidingLayout.setLayoutParams(params);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}
}
