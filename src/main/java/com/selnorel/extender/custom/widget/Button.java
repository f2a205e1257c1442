/*
 * Button that darkens its background while a finger is down, by applying a multiply colour filter,
 * and clears the filter on release or cancel. It returns false from the touch listener, so normal
 * click handling still runs. setBackGroundColor parses an "r,g,b,a" string into pressed and normal
 * colours for a state list. It then replaces the state list on the given view with a
 * grey-to-colour gradient.
 */
package com.selnorel.extender.custom.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.PaintDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.MotionEvent;
import android.view.View;

public class Button extends android.widget.Button {

	private PaintDrawable buttonDrawable = null;

	public Button(Context context) {
		super(context);
		this.setOnTouchListener(new View.OnTouchListener() {

			// Assumes the view has a background drawable; the filter is set on it in place.
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					v.getBackground()
					.setColorFilter(Color.parseColor("#B7B2B0"), PorterDuff.Mode.MULTIPLY);
					v.invalidate();
				} else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
					v.getBackground().clearColorFilter();
					v.invalidate();
				}
				return false;
		    }
		});
		
	}

	/**
	 * The string is red, green, blue, alpha, in that order. "200,100,50,255" gives a normal colour
	 * ARGB(255,200,100,50) and a pressed colour of halved channels, ARGB(255,100,50,25).
	 */
	public void setBackGroundColor(View v, String backgroundColor) {
		PaintDrawable buttonDrawableOnPress;
		buttonDrawableOnPress = new PaintDrawable();
		String[] array = backgroundColor.split(",");
		int r = Integer.parseInt(array[0]);
		int g = Integer.parseInt(array[1]);
		int b = Integer.parseInt(array[2]);
		int a = Integer.parseInt(array[3]);
		buttonDrawableOnPress.getPaint().setARGB(a, r/2, g/2, b/2);

		buttonDrawable = new PaintDrawable();
		buttonDrawable.getPaint().setARGB(a, r, g, b);

		StateListDrawable states = new StateListDrawable();
		states.addState(new int[] { android.R.attr.state_pressed },
				buttonDrawableOnPress);
		states.addState(new int[] { android.R.attr.state_enabled },
				buttonDrawable);

		v.setBackgroundDrawable(states);

		GradientDrawable gd = new GradientDrawable(
				GradientDrawable.Orientation.TOP_BOTTOM, new int[] {
						Color.LTGRAY,
						buttonDrawable.getPaint().getColor(),
						buttonDrawable.getPaint().getColor() });
		gd.setCornerRadius(8f);
		// This second call replaces the state list set above, so v ends with a top-to-bottom
		// gradient from light grey to the parsed colour, with 8-pixel corners.
		v.setBackgroundDrawable(gd);
	}

}
