/*
 * A RelativeLayout that places five child regions at its top, bottom, left, right and center.
 * addComponent stores each region by its position constant. getViewGroup then sizes every region,
 * pins it to its edge or the middle, adds all five and returns this layout. All five regions must
 * be set and must be RelativeLayouts before getViewGroup runs, or it fails on a null or on the
 * cast.
 */
package com.selnorel.extender.custom.layouts;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;

public class BorderLayout extends RelativeLayout {
	public final static int TOP =0,LEFT = 1,RIGHT = 2,BOTTOM = 3,CENTER = 4;
	RelativeLayout bottomView;
	RelativeLayout topView;
	RelativeLayout leftView;
	RelativeLayout rightView;
	RelativeLayout centerView;

	
	public BorderLayout(Context context){
		super(context);
		
	}

	public void addComponent(int location, View view){
		// An unknown position is ignored, and a second call for the same position replaces the
		// stored region.
		if(CENTER == location )
			centerView =(RelativeLayout) view;
		else if(TOP == location)
			topView =(RelativeLayout) view;
		else if(BOTTOM == location)
			bottomView =(RelativeLayout) view;
		else if(LEFT == location)
			leftView =(RelativeLayout) view;
		else if(RIGHT == location)
			rightView =(RelativeLayout) view;
	}

	public View getViewGroup(){
		// The 500 values are overwritten, so every region gets a fixed 600 by 600 pixels.
		LayoutParams params = new LayoutParams(500, 500);
		params.width = 600;
		params.height = 600;

		// Each region gets its own copy of the params because addRule changes the object, and one
		// shared object would pass every rule to all five regions.
		topView.setLayoutParams(new LayoutParams(params));
		bottomView.setLayoutParams(new LayoutParams(params));
		centerView.setLayoutParams(new LayoutParams(params));
		leftView.setLayoutParams(new LayoutParams(params));
		rightView.setLayoutParams(new LayoutParams(params));

		// Each region sits at the middle of its own edge, the center one in the middle.
		((LayoutParams) topView.getLayoutParams()).addRule(ALIGN_PARENT_TOP);
		((LayoutParams) topView.getLayoutParams()).addRule(CENTER_HORIZONTAL);
		((LayoutParams) bottomView.getLayoutParams()).addRule(ALIGN_PARENT_BOTTOM);
		((LayoutParams) bottomView.getLayoutParams()).addRule(CENTER_HORIZONTAL);
		((LayoutParams) centerView.getLayoutParams()).addRule(CENTER_IN_PARENT);
		((LayoutParams) leftView.getLayoutParams()).addRule(ALIGN_PARENT_LEFT);
		((LayoutParams) leftView.getLayoutParams()).addRule(CENTER_VERTICAL);
		((LayoutParams) rightView.getLayoutParams()).addRule(ALIGN_PARENT_RIGHT);
		((LayoutParams) rightView.getLayoutParams()).addRule(CENTER_VERTICAL);

		topView.setGravity(Gravity.TOP);
		centerView.setGravity(Gravity.CENTER);
		rightView.setGravity(Gravity.RIGHT);
		leftView.setGravity(Gravity.LEFT);
		bottomView.setGravity(Gravity.BOTTOM);

		// Children draw in the order they are added, so the center region, added last, draws over
		// any region it overlaps.
		addView(topView);
		addView(leftView);
		addView(rightView);
		addView(bottomView);
		addView(centerView);

		// A second call would add views that already have a parent, which addView rejects with
		// IllegalStateException.
		return this;

	}


}
