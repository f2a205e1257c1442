/*
 * A RelativeLayout that adds nothing beyond a context constructor.
 */
package com.selnorel.extender.custom.layouts;

import android.content.Context;
import android.widget.RelativeLayout;

public class OverlayLayout extends RelativeLayout {
	
	public OverlayLayout(Context context){
		super(context);
	}
	

}
