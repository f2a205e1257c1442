/*
 * Text view that shows its text as blue links and, when touched, switches to a darker tint and
 * vibrates briefly before normal touch handling.
 */
package com.selnorel.extender.custom.widget;

import android.content.Context;
import android.graphics.Color;
import android.os.Vibrator;
import android.text.util.Linkify;
import android.view.MotionEvent;
import android.widget.TextView;

public class LinkLabel extends TextView {
	
	Context context = null;
	public LinkLabel(Context context) {
		super(context);
		this.context = context;
	}


	public void setText(String text) {
		super.setText(text);
		
		setTextColor(Color.BLUE);
		super.setLinkTextColor(Color.BLUE);
		Linkify.addLinks(this, Linkify.ALL);
	}
	
	 @Override
	 public boolean onTouchEvent(MotionEvent event) {
		// The tint is not reset here, so it stays after the touch ends.
		setTextColor(Color.parseColor("#5E5A80"));
		setLinkTextColor (Color.parseColor("#5E5A80"));
		Vibrator vibrator = (Vibrator)  context.getSystemService(Context.VIBRATOR_SERVICE);
		vibrator.vibrate(10);
		return super.onTouchEvent(event);
	}
}
