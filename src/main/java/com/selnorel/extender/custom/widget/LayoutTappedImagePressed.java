/*
 * Button subclass whose pressed method gives another view touch feedback. When applyEvent is true,
 * pressed makes sure the view has a background and then attaches a touch listener. Images of this
 * package's ImageView type get a colour filter on press and lose it on release or cancel. Other
 * views get their background tinted, or a LinearLayout without one gets a fill. The constructor
 * calls pressed with false, so nothing is attached until a caller passes a view.
 */
package com.selnorel.extender.custom.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.PaintDrawable;
import android.view.MotionEvent;
import android.view.View;

public class LayoutTappedImagePressed extends android.widget.Button {
    /**
     * Still false when the constructor reads it.
     */
    boolean applyEvent=false;

    public LayoutTappedImagePressed(Context context) {
        super(context);
        // applyEvent is false here, so the null view is never used.
        pressed(null, applyEvent);
    }

    /**
     * v must not be null when applyEvent is true. The listener keeps the background read here,
     * before any transparent fill is set, so later checks see the view's original state.
     */
    public void pressed(View v, boolean applyEvent){
        if (applyEvent) {
            final Drawable background = v.getBackground();
            // Gives a view without a background a transparent one, so the later getBackground
            // calls have a drawable to filter.
            if(background==null){
                PaintDrawable paintDrawable=new PaintDrawable();
                paintDrawable.getPaint().setColor(Color.TRANSPARENT);
                v.setBackgroundDrawable(paintDrawable);
            }
            View.OnTouchListener onTouchListener = new View.OnTouchListener() {
                @SuppressWarnings("deprecation")
                public boolean onTouch(View v, MotionEvent event) {
                    // This ImageView is the one in this package. A plain android.widget.ImageView,
                    // or one with no image, takes the background branch instead.
                    if(v instanceof ImageView && ((ImageView) v).getDrawable()!=null){
                        switch (event.getAction()) {
                            case MotionEvent.ACTION_DOWN: {
                                ImageView view = (ImageView) v;
                                // SRC_ATOP draws the filter colour only over the image's opaque
                                // pixels.
                                view.getDrawable().setColorFilter(0x77000000, PorterDuff.Mode.SRC_ATOP);
                                view.invalidate();
                                break;
                            }
                            case MotionEvent.ACTION_UP:
                            case MotionEvent.ACTION_CANCEL:
                            {
                                ImageView view = (ImageView) v;
                                view.getDrawable().clearColorFilter();
                                view.invalidate();
                                break;
                            }
                        }
                    }else{
                        if (event.getAction() == MotionEvent.ACTION_DOWN){
                            // A LinearLayout that started without a background gets a new
                            // translucent fill; any other view has its current background
                            // multiplied by a fixed colour.
                            if(v instanceof android.widget.LinearLayout && background==null){
                                PaintDrawable paintDrawable=new PaintDrawable();
                                paintDrawable.getPaint().setColor(Color.argb(65,220, 220, 220));
                                v.setBackgroundDrawable(paintDrawable);
                            }else{
                                v.getBackground().setColorFilter(Color.parseColor("#B7B2B0"), PorterDuff.Mode.MULTIPLY);
                                v.invalidate();
                            }

                        }else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL ){
                            // The grey fill goes back to the transparent background given above.
                            if(v instanceof android.widget.LinearLayout && background==null){
                                v.setBackgroundDrawable(new PaintDrawable(Color.TRANSPARENT));
                            }
                            // Also runs after the reset above, where the new drawable has no
                            // filter to clear.
                            v.getBackground().clearColorFilter();
                            v.invalidate();
                        }
                    }

                    // Returning false leaves the event to the view's own touch handling, so clicks
                    // still reach it.
                    return false;
                }
            };
            v.setOnTouchListener(onTouchListener);
        }
    }
}
