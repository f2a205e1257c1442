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
		LayoutParams params = new LayoutParams(500, 500);
		params.width = 600;
		params.height = 600;

		topView.setLayoutParams(params);
		bottomView.setLayoutParams(params);
		centerView.setLayoutParams(params);
		leftView.setLayoutParams(params);
		rightView.setLayoutParams(params);

		topView.setGravity(Gravity.TOP);
		centerView.setGravity(Gravity.CENTER);
		rightView.setGravity(Gravity.RIGHT);
		leftView.setGravity(Gravity.LEFT);
		bottomView.setGravity(Gravity.BOTTOM);

		addView(topView);
		addView(leftView);
		addView(rightView);
		addView(bottomView);
		addView(centerView);

		return this;

	}


}
