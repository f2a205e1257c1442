/*
 * Sets the size, margins or absolute position of Android views by building or updating their
 * layout parameters, and computes the pixel length of a parent dimension. The height and width
 * setters each keep the other dimension from the view's current parameters and then pass both to
 * setLayoutParams. That method picks how to apply them from the classes of the view and its
 * parent. getParentLength climbs the view hierarchy until it finds a fixed length, falling back to
 * the display size, with getStatusBarHeight supplying the height to subtract.
 */
package com.selnorel.infodelivery.client.android.renderer.util;

import android.app.Activity;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.selnorel.extender.custom.widget.ScrollView;
import com.selnorel.extender.custom.widget.TabContainer;

public class LayoutUtils {
    /**
     * The current width is kept, or 0 when the view has no layout parameters yet. A Spinner
     * ignores h and always gets WRAP_CONTENT as its height.
     */
    public static void setLayoutHeight(View v, int h, View parent) {
        int width = 0;
        android.view.ViewGroup.LayoutParams params = v.getLayoutParams();
        if (params != null)
            width = params.width;
        if (v instanceof Spinner)
            setLayoutParams(v, android.view.ViewGroup.LayoutParams.WRAP_CONTENT, parent, width);
        else
            setLayoutParams(v, h, parent, width);
    }
    /**
     * The current height is kept, or 0 when the view has no layout parameters, so calling this
     * first on a new view gives it zero height until a height is set.
     */
    public static void setLayoutWidth(View v, int w, View parent) {
        int h = 0;
        android.view.ViewGroup.LayoutParams params = v.getLayoutParams();
        if (params != null)
            h = params.height;
        setLayoutParams(v, h, parent, w);
    }
    /**
     * The arguments arrive as (h, w) but the constructor takes (width, height), hence the swap.
     * The parent's type is not checked: the view always gets AbsListView parameters.
     */
    public static void setLayoutWidthAndHeight(View v, int h, int w) {
        android.widget.AbsListView.LayoutParams lp = new android.widget.AbsListView.LayoutParams(w , h);
        v.setLayoutParams(lp);
    }

	/**
	 * Width and height are carried over, or 0 when there are no parameters. Any other fields of
	 * the previous parameters are not copied into the new MarginLayoutParams.
	 */
	public static void setLayoutMargins(View view, int left, int top, int right,
			int bottom) {
		int width = 0;
		int height = 0;
		ViewGroup.LayoutParams params = view.getLayoutParams();
		if (params != null){
			width = params.width;
			height = params.height;
		}
		ViewGroup.MarginLayoutParams p = new ViewGroup.MarginLayoutParams(width, height);
		p.setMargins(left, top, right, bottom);
		view.setLayoutParams(p);
	}

	/**
	 * The result is returned as Object, so the caller must cast it before applying it to a view
	 * inside an AbsoluteLayout.
	 */
	public Object setAbsolutePosition(int absoluteWidth, int absoluteHight,
			int absolutePositionFromLeft, int absolutePositionFromTop) {
		return new AbsoluteLayout.LayoutParams(absoluteWidth, absoluteHight,
				absolutePositionFromLeft, absolutePositionFromTop);

	}
	/**
	 * Returns the pixel length of a parent dimension. WRAP_CONTENT and MATCH_PARENT climb one
	 * level further each time. With no parent left, it returns the display width, or the display
	 * height minus the status bar (for example 1920 - 75 = 1845). An unknown dimension gives 0.
	 */
	public  static int getParentLength(View view, String dimension,
			Activity activity, View parent) {
		Display display = activity.getWindowManager().getDefaultDisplay();
		int length = 0;
		if (parent != null) {
			if (dimension.equalsIgnoreCase("width")) {
				length = parent.getLayoutParams().width;
			} else if (dimension.equalsIgnoreCase("height")) {
				length = parent.getLayoutParams().height;
			}
			// WRAP_CONTENT and MATCH_PARENT are negative constants rather than pixel counts, so
			// they must be resolved further up the hierarchy.
			if (length == ViewGroup.LayoutParams.WRAP_CONTENT) {
				View p = (View) parent.getParent();
				length = getParentLength(view, dimension, activity, p);
			} else if (length == ViewGroup.LayoutParams.MATCH_PARENT) {
				try {
					View v = (View) parent.getParent();
					if (v != null) {
						length = getParentLength(parent, dimension, activity, v);
					} else if (dimension.equalsIgnoreCase("width")) {
						length = display.getWidth();
					} else if (dimension.equalsIgnoreCase("height")) {
						length = display.getHeight()
								- getStatusBarHeight(activity);
					}
				} catch (NullPointerException npe) {
					throw new IllegalArgumentException(
							"parent should not fill parent as length parameter");
				}
			}
		} else if (dimension.equalsIgnoreCase("width")) {
			length = display.getWidth();
		} else if (dimension.equalsIgnoreCase("height")) {
			length = display.getHeight()
					- getStatusBarHeight(activity);

		}
		return length;
	}

	/**
	 * getIdentifier returns 0 when the platform has no "status_bar_height" dimension, and in that
	 * case the result stays 0.
	 */
	public static int getStatusBarHeight(Activity activity) {
		int result = 0;
		int resourceId = activity.getResources().getIdentifier(
				"status_bar_height", "dimen", "android");
		if (resourceId > 0) {
			result = activity.getResources().getDimensionPixelSize(resourceId);
		}
		return result;
	}
    private static void setLayoutParams(View v, int h, View parent, int width) {
        LinearLayout.LayoutParams p = null;
        int[] margins = null;
        // A LinearLayout inside a TabContainer is left unchanged, and h and width are discarded.
        if (v instanceof LinearLayout && parent instanceof TabContainer)
        {
            // a LinearLayout inside a TabContainer keeps its layout params
        }
        else if (v instanceof ScrollView)
        {
            // The custom ScrollView receives the size through its own setter instead of layout
            // parameters.
            com.selnorel.extender.custom.widget.ScrollView sv = (com.selnorel.extender.custom.widget.ScrollView) v;
            sv.setHeightWidth(h, width);
        }
        else
        {
            if (v instanceof LinearLayout)
            {
                //applying max-height and max-width to linearlayout 
                if (v instanceof com.selnorel.extender.custom.widget.LinearLayout)
                {
                    com.selnorel.extender.custom.widget.LinearLayout ll = (com.selnorel.extender.custom.widget.LinearLayout)v;
                    ViewGroup.LayoutParams lp = ll.getLayoutParams();
                    // A maximum of 0 means no cap. For example, with h = 500 and getMaxHeight() =
                    // 300, h becomes 300. A MATCH_PARENT height of -1 stays -1, because Math.min
                    // keeps the smaller value.
                    if (ll.getMaxHeight() != 0)
                        h = Math.min(h, ll.getMaxHeight());
                    if (ll.getMaxWidth() != 0)
                        width = Math.min(width, ll.getMaxWidth());
                    if (lp != null)
                    {
                        // The existing parameter object is changed in place and then set again, so
                        // the view picks up the new size.
                        lp.height = h;
                        lp.width = width;
                        ll.setLayoutParams(lp);
                    }
                    else
                    {
                        lp = new ViewGroup.LayoutParams(width, h);
                        ll.setLayoutParams(lp);
                    }
                }
                else
                {
                    LinearLayout ll = (LinearLayout)v;
                    ViewGroup.LayoutParams lp = ll.getLayoutParams();
                    if (lp != null)
                    {
                        lp.height = h;
                        lp.width = width;
                        ll.setLayoutParams(lp);
                    }
                    else
                    {
                        lp = new ViewGroup.LayoutParams(width, h);
                        ll.setLayoutParams(lp);
                    }
                }
            }
            // This runs after the LinearLayout branch above as well, so a LinearLayout's
            // parameters can be replaced here according to its parent.
            if (parent instanceof LinearLayout)
            {
                try
                {
                    // A ClassCastException from parameters of another type is swallowed here. p
                    // then stays null, and fresh parameters with no margins are created.
                    p = (LinearLayout.LayoutParams) v.getLayoutParams();
                }
                catch (Exception e)
                {
                }
                if (p != null)
                {
                    try
                    {
                        margins = new int[] { p.leftMargin, p.topMargin, p.rightMargin, p.bottomMargin };
                    }
                    catch (Exception e)
                    {
                        System.out.println(" Exception occur " + e);
                    }
                    
                    p.height = h;
                    p.width = width;
                    
                    // The margins read before the size change are written back onto the same
                    // parameters.
                    if (margins != null)
                        p.setMargins(margins[0], margins[1], margins[2], margins[3]);
                }
                else
                    p = new LinearLayout.LayoutParams(width, h);
			
                v.setLayoutParams(p);
            }
            else
            {
                // Any parent that is not a LinearLayout leads to AbsListView parameters, which
                // replace whatever the LinearLayout branch set.
                v.setLayoutParams(new android.widget.AbsListView.LayoutParams(width, h));
            }
        }
    }
}
