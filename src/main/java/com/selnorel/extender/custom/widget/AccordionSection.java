/*
 * A collapsible section made of a header button and a body panel that starts hidden. Clicking the
 * header walks every section of the parent Accordion. It points the clicked header's arrow up and
 * the others down, collapses the other panels with a shrink animation, and toggles the clicked
 * panel. The two inner animation classes scale the panel vertically, reset its bottom margin on
 * each frame and ask the parent for a new layout. The hide animation sets the panel GONE when it
 * ends.
 */
package com.selnorel.extender.custom.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.StateListDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.util.Log;
import android.view.View;
import android.view.animation.ScaleAnimation;
import android.view.animation.Transformation;
import android.widget.TextView;

import com.selnorel.infodelivery.client.android.renderer.decoder.AndroidTypeDecoder;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class AccordionSection extends android.widget.LinearLayout implements View.OnClickListener {

	/**
	 * Holds a single entry, this section's header id mapped to its panel id, which onClick and
	 * hideOthers look up.
	 */
	Map<Integer, Integer> map = new HashMap<Integer, Integer>();
	/**
	 * Set to true once this section's panel has been shown; later hides pass it as isTap, so the
	 * header arrow is turned down as the panel closes.
	 */
	private boolean flag = false;
	/**
	 * One LayoutParams instance is shared by the section, its header and its panel, so all three
	 * get the same 1-pixel top margin.
	 */
	android.widget.LinearLayout.LayoutParams layoutParams = new LayoutParams(
			LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

	private android.widget.Button header;
	private android.widget.LinearLayout panel;
	private String sectionText;
	private AndroidTypeDecoder typeDecoder;
	int headerId, panelId;
	public OnLongClickListener longClickListner;

	/**
	 * The context must be an Activity, because the type decoder is built from it; any other
	 * Context throws ClassCastException here.
	 */
	public AccordionSection(Context context) {

		super(context);
		layoutParams.setMargins(0, 1, 0, 0);
		typeDecoder = new AndroidTypeDecoder((Activity) context);
		super.setLayoutParams(layoutParams);
		super.setOrientation(VERTICAL);

		header = new android.widget.Button(context);
		// Vertical gradient from black to white over 70 pixels, mirrored beyond that range,
		// painted into a rounded rectangle with 5-pixel corners.
		Shader shaderGradient = new LinearGradient(0, 70, 0, 0, new int[] {
				Color.BLACK, Color.WHITE }, null, Shader.TileMode.MIRROR);

		ShapeDrawable shapeDrawableGradient = new ShapeDrawable(
				new RoundRectShape(new float[] { 5, 5, 5, 5, 5, 5, 5, 5 },
						null, null));

		shapeDrawableGradient.getPaint().setShader(shaderGradient);
		shapeDrawableGradient.setPadding(3, 7, 3, 7);
		StateListDrawable state=new StateListDrawable ();
		// An empty state set matches every state, so the header shows the same gradient whether
		// pressed or not.
		state.addState(new int[0],shapeDrawableGradient);
		header.setBackgroundDrawable(state);
		header.setLayoutParams(layoutParams);
		// super.addView is needed because this class's one-argument addView sends views into the
		// panel instead.
		super.addView(header);

		panel = new android.widget.LinearLayout(context);
		panel.setOrientation(VERTICAL);
		panel.setLayoutParams(layoutParams);
		// Sections start collapsed; GONE also removes the panel's space from the layout.
		panel.setVisibility(View.GONE);

		super.addView(panel);

		header.setOnClickListener(this);
		// Ids come from the views' hash codes, so they are not fixed across runs; they only need
		// to pair this header with this panel in map.
		headerId = Math.abs(header.hashCode());
		header.setId(headerId);
		panelId = Math.abs(panel.hashCode());
		panel.setId(panelId);
		map.put(headerId, panelId);
		header.setCompoundDrawablesWithIntrinsicBounds(0, 0,
				android.R.drawable.arrow_down_float, 0);
		header.setOnClickListener(this);
	}

	public void setText(String text) {
		sectionText = text;
		header.setText(sectionText);
	}

	public String getText() {
		return sectionText;
	}

	/**
	 * Child 0 is always the header button, a TextView subclass, so the instanceof checks in these
	 * setters pass.
	 */
	public void setTextColor(Integer textColor) {
		View view = this.getChildAt(0);
		if (view instanceof TextView) {
			((TextView) view).setTextColor(textColor);
		}

	}

	public void setTextSize(float textSize) {
		View view = this.getChildAt(0);
		if (view instanceof TextView) {
			((TextView) view).setTextSize(textSize);
		}
	}

	/**
	 * The decoded typeface replaces the current one, and the header's existing style is kept.
	 */
	public void setTypeFace(String faceType) {
		View view = this.getChildAt(0);
		Typeface textTypeFace = (Typeface) typeDecoder.decodeTextTypeface(faceType);
		if (view instanceof TextView) {
			((TextView) view).setTypeface(textTypeFace, ((TextView) view).getTypeface().getStyle());
		}
	}

	/**
	 * The opposite of setTypeFace: the current typeface is kept, and only the style decoded from
	 * the string is applied.
	 */
	public void setFontFamily(String fontFamily) {
		View view = this.getChildAt(0);
		Integer textStyleFace = (Integer) typeDecoder.decodeTextStyle(fontFamily);
		if (view instanceof TextView) {
			((TextView) view).setTypeface(((TextView) view).getTypeface(), textStyleFace);
		}
	}

	public void setTextAlignment(String textAlignment) {
		View view = this.getChildAt(0);
		Integer textAlignValue = (Integer) typeDecoder.decodeGravityValue(textAlignment);
		if (view instanceof TextView) {
			((TextView) view).setGravity(textAlignValue);
		}
	}

	/**
	 * Child 1 is the body panel, so this colours the collapsible area and leaves the header alone.
	 */
	public void setBodyBackgroundColor(String bodyBkGroundColor) {
		View view = this.getChildAt(1);
		Integer bodyBkColor = (Integer) typeDecoder.decodeColor(bodyBkGroundColor);
		if (view instanceof android.widget.LinearLayout) {
			((android.widget.LinearLayout) view).setBackgroundColor(bodyBkColor);
		}
	}

	/**
	 * TextView.getTextSize returns pixels, while setTextSize(float) takes scaled pixels, so a
	 * value read here does not round-trip unchanged on most screens.
	 */
	public float getTextSize() {
		return this.getChildAt(0) != null ? ((TextView) this.getChildAt(0))
				.getTextSize() : 0f;
	}

	// Children are placed inside the collapsible body panel
	public void addView(View view) {
		panel.addView(view);
	}

	/**
	 * v is the header, so its parent is this section and the grandparent must be an Accordion; the
	 * map turns the header id into the panel id that onChange toggles.
	 */
	public void onClick(View v) {
		AccordionSection parent = (AccordionSection) v.getParent();
		Accordion accordion = (Accordion) parent.getParent();
		int count = accordion.getChildCount();
		int id = map.get(v.getId());
		onChange(v.getId(), count, accordion, id);
	}

	private View openLayout;

	/**
	 * Starts a shrink animation on openLayout, if one is set; the animation clears openLayout in
	 * its constructor, so each call hides at most one view.
	 */
	private void hideThemAll(boolean isTap) {

		if (openLayout != null) {
			if (openLayout != null) {
				if (isTap) {
					header.setCompoundDrawablesWithIntrinsicBounds(0, 0,
							android.R.drawable.arrow_down_float, 0);
				}
				openLayout
						.startAnimation(new ScaleAnimToHide(1.0f, 1.0f, 1.0f,
								0.0f, 500, openLayout, true));

			}

		}

	}

	/**
	 * Only the map entry whose panel id matches layoutView acts. The panel's visibility is read
	 * before the hide starts, so a panel that was not visible is then animated open with an up
	 * arrow, and a visible one is left to collapse.
	 */
	private void hideOthers(View layoutView) {

		Set set = map.entrySet();
		Iterator mapI = set.iterator();
		while (mapI.hasNext()) {
			Map.Entry me = (Map.Entry) mapI.next();
			int keyVal = (Integer) me.getKey();
			int layoutVal = (Integer) me.getValue();
			if (layoutView.getId() == layoutVal) {
				View view = findViewById(layoutVal);
				int visibility = view.getVisibility();

				if (flag) {
					openLayout = layoutView;
					hideThemAll(flag);
				} else {
					openLayout = layoutView;
					hideThemAll(flag);
				}

				if (visibility != View.VISIBLE) {
					header.setCompoundDrawablesWithIntrinsicBounds(0, 0,
							android.R.drawable.arrow_up_float, 0);
					flag = true;
					view.startAnimation(new ScaleAnimToShow(1.0f, 1.0f, 1.0f,
							0.0f, 500, view, true));
					Log.v("CZ", "height..." + view.getHeight());
				}

			}
		}

	}

	/**
	 * Requires every child of the Accordion to be an AccordionSection. Within a section the button
	 * (child 0) comes before the panel (child 1), so the arrow change hideOthers makes on the
	 * clicked header wins over the one set in the button branch. Other panels are hidden with
	 * isTap false, so their headers keep the down arrow set just before.
	 */
	public void onChange(int value, int count, Accordion v, int id) {
		for (int i = 0; i < count; i++) {
			AccordionSection as = (AccordionSection) v.getChildAt(i);
			for (int a = 0; a < as.getChildCount(); a++) {
				View childView = as.getChildAt(a);
				if (childView instanceof android.widget.Button) {
					android.widget.Button b = (android.widget.Button) childView;
					if (b.getId() != value) {
						b.setCompoundDrawablesWithIntrinsicBounds(0, 0,
								android.R.drawable.arrow_down_float, 0);
					} else {
						b.setCompoundDrawablesWithIntrinsicBounds(0, 0,
								android.R.drawable.arrow_up_float, 0);
					}
				} else if (childView instanceof android.widget.LinearLayout) {
					android.widget.LinearLayout l = (android.widget.LinearLayout) childView;
					if (l.getId() != id) {
						openLayout = l;
						hideThemAll(false);
					} else {
						hideOthers(l);
					}
				}
			}
		}
	}

	/**
	 * Grows a panel vertically from zero to full height; it makes the view visible at once, so it
	 * can be measured and drawn during the animation.
	 */
	public class ScaleAnimToShow extends ScaleAnimation {
		private View mView;
		private LayoutParams mLayoutParams;
		private int mMarginBottomFromY, mMarginBottomToY;
		private boolean mVanishAfter = false;

		public ScaleAnimToShow(float fromX, float toX, float fromY, float toY,
				int duration, View view, boolean vanishAfter) {
			// The arguments are passed to ScaleAnimation in swapped order, so the call (1, 1, 1,
			// 0) made in hideOthers scales Y from 0 up to 1.
			super(toX, fromX, toY, fromY);

			setDuration(duration);
			mView = view;
			mLayoutParams = (LayoutParams) view.getLayoutParams();
			mView.setVisibility(View.VISIBLE);

			int height = mView.getHeight();
			mMarginBottomFromY = 0;
			mMarginBottomToY = height;
			Log.v("CZ", ".................height..." + mMarginBottomToY
					+ " , mMarginBottomFromY...." + mMarginBottomFromY
					+ " , mMarginBottomToY.." + mMarginBottomToY);

		}

		@Override
		protected void applyTransformation(float interpolatedTime, Transformation t) {
			super.applyTransformation(interpolatedTime, t);

			if (interpolatedTime < 1.0f) {
				int newMarginBottom = 0
						+ (int) ((mMarginBottomToY - mMarginBottomFromY) * interpolatedTime);
				newMarginBottom = newMarginBottom - (int) mMarginBottomToY;
				mLayoutParams.setMargins(mLayoutParams.leftMargin,
						mLayoutParams.topMargin, mLayoutParams.rightMargin, 0);
				mView.getParent().requestLayout();
			} else {
				if (!mVanishAfter) {
					mView.setVisibility(View.VISIBLE);
				}
			}
		}
	}

	/**
	 * Shrinks a panel vertically; with vanishAfter true, the panel becomes GONE on the final
	 * frame, so it stops taking space after the animation.
	 */
	public class ScaleAnimToHide extends ScaleAnimation {
		private View mView;
		private LayoutParams mLayoutParams;
		private int mMarginBottomFromY, mMarginBottomToY;
		private boolean mVanishAfter = false;

		public ScaleAnimToHide(float fromX, float toX, float fromY, float toY,
				int duration, View view, boolean vanishAfter) {
			super(fromX, toX, fromY, toY);

			setDuration(duration);
			// Clearing openLayout here marks that no panel is waiting to be hidden once this
			// animation has been created.
			openLayout = null;
			mView = view;
			mVanishAfter = vanishAfter;
			mLayoutParams = (LayoutParams) view.getLayoutParams();

			int height = mView.getHeight();
			// For example, with height 200, fromY 1, toY 0 and a bottom margin of 0, from is 200 +
			// 0 - 200 = 0 and to is -(0 + 0 + 200) = -200.
			mMarginBottomFromY = (int) (height * fromY)
					+ mLayoutParams.bottomMargin - height;
			mMarginBottomToY = -((int) (height * toY)
					+ mLayoutParams.bottomMargin + height);

			Log.v("CZ", "height..." + height + " , mMarginBottomFromY...."
					+ mMarginBottomFromY + " , mMarginBottomToY.."
					+ mMarginBottomToY);
		}

		@Override
		protected void applyTransformation(float interpolatedTime,
				Transformation t) {
			super.applyTransformation(interpolatedTime, t);

			if (interpolatedTime < 1.0f) {
				int newMarginBottom = mMarginBottomFromY
						+ (int) ((mMarginBottomToY - mMarginBottomFromY) * interpolatedTime);
				mLayoutParams.setMargins(mLayoutParams.leftMargin,
						mLayoutParams.topMargin, mLayoutParams.rightMargin, 0);
				mView.getParent().requestLayout();
			} else {
				// The final frame arrives with interpolatedTime 1.0, so only then is the view
				// taken out of the layout.
				if (mVanishAfter) {
					mView.setVisibility(View.GONE);
				}
			}
		}
	}

}
