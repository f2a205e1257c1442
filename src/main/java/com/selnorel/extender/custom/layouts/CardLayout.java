/*
 * A FrameLayout that shows one child at a time. addView inserts each new card at child position 0,
 * so card index i is child getChildCount()-i-1. With three cards, index 0 is child 2, the first
 * card added. The first card stays visible and later ones start hidden.
 */
package com.selnorel.extender.custom.layouts;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

public class CardLayout extends FrameLayout {

	
	public CardLayout(Context context) {
		super(context);

	}

	public void setCurrentCardIndex(int cardIndex) {

		int targetIndex =  this.getChildCount() - cardIndex -1;
		for (int index = 0; index < this.getChildCount(); index++) {
			View view = this.getChildAt(index);
			if (targetIndex == index)
				view.setVisibility(View.VISIBLE);
			else
				view.setVisibility(View.GONE);
		}
	}
	public String getCurrentCardIndex() {
		String visible = null;
		for (int i = 0; i < this.getChildCount(); i++) {
			
			View view = this.getChildAt(i);
			if (view.getVisibility() == View.VISIBLE){
				int count = this.getChildCount() - i -1 ; 
				// Returned as a string and null when no child is visible. If several are visible,
				// the lowest card index wins.
				visible = ""+count ;
			}
		}
		return visible;
	}
	
	/**
	 * Only tells the first add apart from later ones.
	 */
	private int count = 0;
	public void addView(View view){
		this.addView(view, 0);
		if(count ==0)
			count++;
		else
			this.getChildAt(0).setVisibility(View.GONE);
	}

}
