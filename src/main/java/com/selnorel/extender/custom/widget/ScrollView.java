/*
 * Scrolls its content in both directions by nesting an HScroll inside this vertical scroll view
 * and a LinearLayout inside the HScroll; addView sends every other child to that LinearLayout.
 * Both scrollers are moved by hand from touch listeners that call scrollBy with the distance since
 * the last event. The listeners and onInterceptTouchEvent share the mx/my last-position fields.
 * onInterceptTouchEvent also records oldX once per gesture, and the HScroll listener uses it to
 * pick a direction.
 */
package com.selnorel.extender.custom.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class ScrollView extends android.widget.ScrollView{

    Context context;
    private android.widget.LinearLayout content;
    private HScroll hScroll;
    private float mx,my;
    private float curX,curY;
    private boolean flag;
    private float oldX,oldY;
    /**
     * Points at this instance so the anonymous listener can reach the outer view.
     */
    private ScrollView vScroll;


    public ScrollView(Context context) {
        super(context);
        this.context = context;
        vScroll = this;
        hScroll =  new HScroll(context,this);
        this.setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction())
        {
            case MotionEvent.ACTION_DOWN:
                mx = event.getX();
                my = event.getY();
                break;

            case MotionEvent.ACTION_MOVE:
                curX = event.getX();
                curY = event.getY();
                // Content follows the finger: a move from x 200 to x 170 gives scrollBy(30, 0).
                vScroll.scrollBy((int) (mx - curX), (int) (my - curY));
                mx = curX;
                my = curY;
                break;
            case MotionEvent.ACTION_UP:
                curX = event.getX();
                curY = event.getY();
                vScroll.scrollBy((int) (mx - curX), (int) (my - curY));
                mx = 0;
                my = 0;
                // Clearing flag lets the next onInterceptTouchEvent record a fresh oldX.
                flag = false;
                break;
        }
        return true;}
        });
        hScroll.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction())
                {
                    case MotionEvent.ACTION_DOWN:
                        mx = event.getX();
                        my = event.getY();
                        break;

                    case MotionEvent.ACTION_MOVE:
                        curX = event.getX();
                        curY = event.getY();
                        // When x has not changed since the last event, the view still moves 20
                        // pixels: right if the gesture started to the right of the last point
                        // (oldX 300 and mx 200 give scrollBy(20, 0)), and left otherwise.
                        if((mx - curX) == 0){
                          if(oldX > mx){
                            hScroll.scrollBy(20, 0);  
                          }else
                            hScroll.scrollBy(-20, 0);
                        }else
                        hScroll.scrollBy((int) (mx - curX), (int) (my - curY));
                        mx = curX;
                        my = curY;
                        break;
                    case MotionEvent.ACTION_UP:
                        curX = event.getX();
                        curY = event.getY();
                        hScroll.scrollBy((int) (mx - curX), (int) (my - curY));
                        mx = 0;
                        my = 0;
                        flag = false;
                        break;
                }
                return true;}
        });
        // The HScroll goes to the superclass addView, since content does not exist yet and a
        // ScrollView holds a single direct child.
        addView(hScroll);
        content = new android.widget.LinearLayout(context);
        content.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT));
        hScroll.addView(content);
    }

    public void setHeightWidth(int height,int width){
        this.setLayoutParams(new FrameLayout.LayoutParams(width,height));
        // getLayoutParams is non-null only after the HScroll has been added, which the Context
        // constructor does.
        ViewGroup.LayoutParams params = hScroll.getLayoutParams();
        params.width = FrameLayout.LayoutParams.FILL_PARENT;
        params.height = FrameLayout.LayoutParams.FILL_PARENT;
        hScroll.setFillViewport(true);
        hScroll.setLayoutParams(params);
    }

    @Override
    public void addView(View view){
        if(!(view instanceof HScroll))
            content.addView(view);
        else super.addView(view);
    }

    /**
     * This constructor and the next one skip the setup, so hScroll and content stay null and
     * addView or setHeightWidth would fail.
     */
    public ScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev){
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev){
        mx = ev.getX();
        my = ev.getY();
        if(!flag) {
          oldX = ev.getX();
          oldY = ev.getY();
          flag = true;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
