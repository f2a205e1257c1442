package com.selnorel.extender.custom.widget;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

/**
 * Customised LinearLayout that hides the soft keyboard when touched
 * 
 * 
 */

public class LinearLayout extends android.widget.LinearLayout {

	private int maxWidth = 0;
	private int maxHeight = 0;

	/**
	 * @param context
	 *            context
	 */
	public LinearLayout(Context context) {
		super(context);
		// The context must be an Activity. The cast sits outside the try, so any other context
		// throws here.
		final Activity activity = (Activity) context;

		// Keyboard hide at touch any where on screen code start
		try {
			// Every touch on this layout hides the soft keyboard of the focused view, if one is
			// showing.
			this.setOnTouchListener(new OnTouchListener() {
				
				@Override
				public boolean onTouch(View view, MotionEvent event) {

					InputMethodManager inputManager = (InputMethodManager) activity
							.getSystemService(Context.INPUT_METHOD_SERVICE);
					if (inputManager != null
							&& inputManager.isAcceptingText()
							&& activity.getCurrentFocus() != null) {
						inputManager.hideSoftInputFromWindow(activity
								.getCurrentFocus().getWindowToken(),
								InputMethodManager.HIDE_NOT_ALWAYS);
					}
					// Returning false leaves the touch unconsumed, so children and normal click
					// handling still receive it.
					return false;
				}
			});

		} catch (Exception e) {
			e.printStackTrace();
		}
		// Keyboard hide at touch any where on screen code end
	}

	/**
	 * @return the maxWidth
	 */
	public int getMaxWidth() {
		return maxWidth;
	}

	/**
	 * @param maxWidth
	 *            the maxWidth to set
	 */
	public void setMaxWidth(String maxWidth) {
		// Only values ending in "px" are parsed, e.g. "120px" gives 120. Other strings leave the
		// previous maximum in place, and a non-numeric prefix throws NumberFormatException.
		if (maxWidth.endsWith("px")) {
			this.maxWidth = new Integer(maxWidth.substring(0,
					maxWidth.length() - 2));
		}
		if (this.getLayoutParams() != null) {
			ViewGroup.LayoutParams lp = this.getLayoutParams();
			// Only a fixed width is clamped. MATCH_PARENT (-1) and WRAP_CONTENT (-2) are negative,
			// so min keeps them unchanged.
			lp.width = Math.min(lp.width, this.maxWidth);
			this.setLayoutParams(lp);
		}
	}

	/**
	 * @return the maxHeight
	 */
	public int getMaxHeight() {
		return maxHeight;
	}

	/**
	 * @param maxHeight
	 *            the maxHeight to set
	 */
	public void setMaxHeight(String maxHeight) {
		if (maxHeight.endsWith("px")) {
			this.maxHeight = new Integer(maxHeight.substring(0,
					maxHeight.length() - 2));
		}
		if (this.getLayoutParams() != null) {
			// Assumes LinearLayout params, so this view must sit inside a LinearLayout parent.
			android.widget.LinearLayout.LayoutParams lp = (android.widget.LinearLayout.LayoutParams) this
					.getLayoutParams();
			lp.height = Math.min(lp.height, this.maxHeight);
			this.setLayoutParams(lp);
		}
	}

}
