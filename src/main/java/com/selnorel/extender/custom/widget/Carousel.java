/*
 * Flips between child views when the user flings horizontally, and can also flip on a timer.
 * onTouchEvent passes every touch to a GestureDetector, and the detector calls back into this same
 * object. onFling then picks the left or right animation pair and calls showNext or showPrevious.
 * The four AnimationSet fields are built only by applyAnimation, which setScrollDelay calls, so
 * setAutoScroll must be called before setScrollDelay for the chosen style to take effect. A fling
 * before any setScrollDelay call passes null animations to the flipper.
 */
package com.selnorel.extender.custom.widget;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.ViewFlipper;

/**
 * ViewFlipper that flips between its children on horizontal swipe gestures
 * and can also flip automatically at a given interval.
 */
public class Carousel extends ViewFlipper implements GestureDetector.OnGestureListener {

    /**
     * Alias of this, so the flipper calls below act on this carousel itself.
     */
    protected ViewFlipper viewFlipper = this;
    /**
     * Built during field initialisation with this object as its listener, so detected gestures
     * come back to the onDown, onFling and other methods below.
     */
    protected GestureDetector gestureScanner = new GestureDetector(this);

    /**
     * Pixel limits for onFling: horizontal travel must exceed 120, vertical drift must not exceed
     * 250, and horizontal velocity, which GestureDetector reports in pixels per second, must
     * exceed 200.
     */
    private static final int SWIPE_MIN_DISTANCE = 120;
    private static final int SWIPE_MAX_OFF_PATH = 250;
    private static final int SWIPE_THRESHOLD_VELOCITY = 200;
    private AlphaAnimation slideLeftInAlpha,slideLeftOutAlpha,slideRightInAlpha,slideRightOutAlpha;
    private TranslateAnimation slideLeftInTranslate,slideLeftOutTranslate,slideRightInTranslate,slideRightOutTranslate;
    /**
     * onFling gives these sets to setInAnimation and setOutAnimation: the left pair goes with
     * showNext and the right pair with showPrevious. They stay null until applyAnimation runs.
     */
    private AnimationSet slideLeftIn, slideLeftOut, slideRightIn, slideRightOut;

    /**
     * Read only when setScrollDelay rebuilds the animations; changing it alone rebuilds nothing.
     */
    private boolean autoScroll;
    private int scrollDelay;

    public Carousel(Context context) {
        super(context);
    }

    public boolean isAutoScroll() {
        return autoScroll;
    }

    public void setAutoScroll(boolean autoScroll) {
        this.autoScroll = autoScroll;
    }

    public int getScrollDelay() {
        return scrollDelay;
    }

    public void setScrollDelay(int scrollDelay) {
        this.scrollDelay = scrollDelay;
        // Rebuilds all four animation sets using the current autoScroll flag and the new delay.
        applyAnimation(autoScroll, scrollDelay);
    }

    /**
     * Builds the in and out sets for both swipe directions and starts each one on the carousel
     * itself right after building it. With autoScroll each set is a fade with an accelerating
     * curve, and each step also sets the flip interval and turns on auto start. Without it each
     * set is a 50 pixel slide plus a fade, both lasting 500 ms.
     */
    public void applyAnimation(boolean autoScroll, int delay){
        if(autoScroll){
                slideLeftIn  = new AnimationSet(true);
                slideLeftInAlpha  = new AlphaAnimation(0.0f, 1.0f);
                slideLeftInAlpha.setInterpolator(new AccelerateInterpolator());
                slideLeftInAlpha.setFillAfter(true);
                slideLeftIn.addAnimation(slideLeftInAlpha);

                // Per the ViewFlipper API, the interval is in milliseconds and auto start begins
                // flipping once the view is attached to a window.
                viewFlipper.setFlipInterval(delay);
                viewFlipper.setAutoStart(true); // auto start the flipper
                viewFlipper.startAnimation(slideLeftIn);

                slideLeftOut = new AnimationSet(true);
                slideLeftOutAlpha = new AlphaAnimation(1.0f, 0.0f);
                slideLeftOutAlpha.setInterpolator(new AccelerateInterpolator());
                slideLeftOutAlpha.setFillAfter(true);
                slideLeftOut.addAnimation(slideLeftOutAlpha);

                viewFlipper.setFlipInterval(delay);
                viewFlipper.setAutoStart(true); // auto start the flipper
                viewFlipper.startAnimation(slideLeftOut);

                slideRightIn = new AnimationSet(true);
                slideRightInAlpha  = new AlphaAnimation(0.0f, 1.0f);
                slideRightInAlpha.setInterpolator(new AccelerateInterpolator());
                slideRightInAlpha.setFillAfter(true);
                slideRightIn.addAnimation(slideRightInAlpha);

                viewFlipper.setFlipInterval(delay);
                viewFlipper.setAutoStart(true); // auto start the flipper
                viewFlipper.startAnimation(slideRightIn);

                slideRightOut = new AnimationSet(true);
                slideRightOutAlpha = new AlphaAnimation(1.0f, 0.0f);
                slideRightOutAlpha.setInterpolator(new AccelerateInterpolator());
                slideRightOutAlpha.setFillAfter(true);
                slideRightOut.addAnimation(slideRightOutAlpha);
                viewFlipper.setFlipInterval(delay);
                viewFlipper.setAutoStart(true); // auto start the flipper
                viewFlipper.startAnimation(slideRightOut);
        } else{
            // AnimationSet(true) shares one interpolator, so the translate and the fade run
            // together. The new child slides in from x = -50 to 0.
            slideLeftIn  = new AnimationSet(true);
            slideLeftInTranslate  = new TranslateAnimation(-50,0,0,0);
            slideLeftInTranslate.setFillAfter(true);
            slideLeftInTranslate.setDuration(500);
            slideLeftIn.addAnimation(slideLeftInTranslate);
            slideLeftInAlpha  = new AlphaAnimation(0.0f, 1.0f);
            slideLeftInAlpha.setFillAfter(true);
            slideLeftInAlpha.setDuration(500);
            slideLeftIn.addAnimation(slideLeftInAlpha);
            viewFlipper.startAnimation(slideLeftIn);

            slideLeftOut = new AnimationSet(true);
            slideLeftOutTranslate  = new TranslateAnimation(0,-50,0,0);
            slideLeftOutTranslate.setFillAfter(true);
            slideLeftOutTranslate.setDuration(500);
            slideLeftOut.addAnimation(slideLeftOutTranslate);

            slideLeftOutAlpha = new AlphaAnimation(1.0f, 0.0f);
            slideLeftOutAlpha.setFillAfter(true);
            slideLeftOutAlpha.setDuration(500);
            slideLeftOut.addAnimation(slideLeftOutAlpha);
            viewFlipper.startAnimation(slideLeftOut);

            slideRightIn = new AnimationSet(true);
            // Mirrors the left pair: the new child comes in from +50 and the old one leaves toward
            // +50.
            slideRightInTranslate  = new TranslateAnimation(50,0,0,0);
            slideRightInTranslate.setFillAfter(true);
            slideRightInTranslate.setDuration(500);
            slideRightIn.addAnimation(slideRightInTranslate);

            slideRightInAlpha  = new AlphaAnimation(0.0f, 1.0f);
            slideRightInAlpha.setFillAfter(true);
            slideRightInAlpha.setDuration(500);
            slideRightIn.addAnimation(slideRightInAlpha);
            viewFlipper.startAnimation(slideRightIn);

            slideRightOut = new AnimationSet(true);
            slideRightOutTranslate  = new TranslateAnimation(0,50,0,0);
            slideRightOutTranslate.setFillAfter(true);
            slideRightOutTranslate.setDuration(500);
            slideRightOut.addAnimation(slideRightOutTranslate);

            slideRightOutAlpha = new AlphaAnimation(1.0f, 0.0f);
            slideRightOutAlpha.setFillAfter(true);
            slideRightOutAlpha.setDuration(500);
            slideRightOut.addAnimation(slideRightOutAlpha);
            viewFlipper.startAnimation(slideRightOut);
        }

    }
    /* (non-Javadoch)
     * @see android.view.GestureDetector.OnGestureListener#onDown(android.view.MotionEvent)
     */
    public boolean onDown(MotionEvent e) {
        // For ACTION_DOWN this value becomes onTouchEvent's result; true keeps the later move and
        // up events coming to this view, and the fling needs those events.
        return true;
    }

    /* (non-Javadoch)
     * @see android.view.GestureDetector.OnGestureListener#onFling(android.view.MotionEvent, android.view.MotionEvent, float, float)
     */
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // Example: a drag from x=400 to x=200 with 30 pixels of vertical change and velocityX -900
        // passes all three checks (30 <= 250, 200 > 120, 900 > 200), so the next child is shown
        // with the left pair.
        try {
            // A gesture with more than 250 pixels of vertical travel is not treated as a
            // horizontal swipe.
            if (Math.abs(e1.getY() - e2.getY()) > SWIPE_MAX_OFF_PATH) {
                return false;
            }
            // The finger moved left (start x is greater than end x), so the next child is shown.
            if (e1.getX() - e2.getX() > SWIPE_MIN_DISTANCE && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
                viewFlipper.setInAnimation(slideLeftIn);
                viewFlipper.setOutAnimation(slideLeftOut);
                viewFlipper.showNext();
            } else if (e2.getX() - e1.getX() > SWIPE_MIN_DISTANCE && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
                viewFlipper.setInAnimation(slideRightIn);
                viewFlipper.setOutAnimation(slideRightOut);
                viewFlipper.showPrevious();
            }
        } catch (Exception e) {
            // nothing
        }
        // False is returned whether or not a flip happened, and also after any exception caught
        // above.
        return false;
    }

    /* (non-Javadoch)
     * @see android.view.GestureDetector.OnGestureListener#onLongPress(android.view.MotionEvent)
     */
    public void onLongPress(MotionEvent e) {
    }

    /* (non-Javadoch)
     * @see android.view.GestureDetector.OnGestureListener#onScroll(android.view.MotionEvent, android.view.MotionEvent, float, float)
     */
    public boolean onScroll(MotionEvent e1, MotionEvent e2,float distanceX, float distanceY) {
        return true;
    }

    /* (non-Javadoch)
     * @see android.view.GestureDetector.OnGestureListener#onShowPress(android.view.MotionEvent)
     */
    public void onShowPress(MotionEvent e) {
    }

    /* (non-Javadoch)
     * @see android.view.GestureDetector.OnGestureListener#onSingleTapUp(android.view.MotionEvent)
     */
    public boolean onSingleTapUp(MotionEvent e) {
        return true;
    }

    /* (non-Javadoch)
     * @see android.view.View#onTouchEvent(android.view.MotionEvent)
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every touch goes through the detector, and its result decides whether this view keeps
        // receiving the rest of the gesture.
        return gestureScanner.onTouchEvent(event);
    }
}
