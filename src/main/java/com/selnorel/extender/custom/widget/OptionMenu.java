/*
 * Builds a slide-out menu in which a base FrameLayout holds a back layout under a front layout.
 * The back layout has a header, an underline and a scroll view of menu items; the front layout
 * carries the screen's other content and a launch button. The constructor assembles the back side,
 * and menu items and groups reach the item list through the overridden addView. addAllExceptOpMenu
 * must then be called to move the screen's views into the front layout and attach everything. Each
 * launch button click toggles isExpanded and builds an expand or collapse animation for the front
 * layout.
 */
package com.selnorel.extender.custom.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.selnorel.extender.utility.ImageUtility;

import java.util.ArrayList;

public class OptionMenu extends android.widget.LinearLayout {

	/**
	 * menuHeight and menuWidth record the last values passed to setMenuHeight and setMenuWidth;
	 * the sizes actually applied live in the back layout's parameters.
	 */
	private int menuHeight;
	private int menuWidth;
	private android.widget.Button menuLaunchButton;
	private android.widget.LinearLayout backLayout;
	private android.widget.LinearLayout optionMenuItemContainer;
	private android.widget.LinearLayout optionMenuHeaderContainer;
	private ScrollView optionMenuScrollView;
	private android.widget.LinearLayout.LayoutParams slidingPanelParameters;
	private FrameLayout frontLayout;
	private FrameLayout baseFrameLayout;
	/**
	 * Distance in pixels the front layout slides by: 75 percent of the system display width, set
	 * when the launch button is created.
	 */
	private int panelWidth;
	/**
	 * False while the front layout covers the menu; each launch button click flips it before
	 * building an animation.
	 */
	private boolean isExpanded;

	private Activity activity = null;
	static TextView tv3;

	/**
	 * Constructor
	 * 
	 * @param context
	 *            context
	 */
	public OptionMenu(Context context) {
		super(context);
		// The context must be an Activity or this cast throws ClassCastException; the launch
		// button and header setup read the display through it.
		activity = (Activity) context;

		// Setting the main layout orientation
		this.setOrientation(android.widget.LinearLayout.VERTICAL);

		android.widget.LinearLayout.LayoutParams param_this = new android.widget.LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);

		this.setBackgroundColor(Color.WHITE);
		this.setLayoutParams(param_this);

		// getting the metrics
		DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
		setUpOpMenuScrollView(context);
		setUpBaseFrameLayout(context);
		// backLayout has to exist before setUpOpMenuHeaderContainer adds the header and underline
		// to it; those are added before the scroll view below, so they sit above the item list in
		// this vertical layout.
		setUpBackLayout(context);

		setUpOpMenuItemContainer(context);
		setUpOpMenuHeaderContainer(context);
		// The launch button is created now but joins the front layout only in addAllExceptOpMenu.
		setUpOpMenuLaunchButton(context, metrics);
		setUpOpMenuItemDivider(context);

		backLayout.addView(optionMenuScrollView);
		// backLayout is the base frame's first child, so the front layout added later is drawn on
		// top of it.
		baseFrameLayout.addView(backLayout);
		optionMenuScrollView.addView(optionMenuItemContainer);

		// The front layout stays detached and empty until addAllExceptOpMenu fills it and adds it
		// to the base frame.
		setUpFrontLayout(context, metrics);

	}

	/**
	 * Setup front layout
	 * 
	 * @param context
	 *            the context
	 * @param metrics
	 *            the metrics
	 */
	private void setUpFrontLayout(Context context, DisplayMetrics metrics) {
		frontLayout = new FrameLayout(context);
		frontLayout.setBackgroundColor(Color.BLACK);
		android.widget.LinearLayout.LayoutParams sliding_param = new android.widget.LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);

		android.widget.LinearLayout.LayoutParams sliding_param_wrapcontent = new android.widget.LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);

		frontLayout.setLayoutParams(sliding_param);
		slidingPanelParameters = (android.widget.LinearLayout.LayoutParams) frontLayout
				.getLayoutParams();
		slidingPanelParameters.width = metrics.widthPixels;

		frontLayout.setLayoutParams(sliding_param_wrapcontent);
	}

	/**
	 * Create the horizontal divider
	 * 
	 * @param context
	 *            the Context
	 */
	private void setUpOpMenuItemDivider(Context context) {
		android.widget.LinearLayout ll_divider = new android.widget.LinearLayout(
				context);
		ll_divider.setGravity(Gravity.LEFT);
		ll_divider.setOrientation(HORIZONTAL);
		ll_divider.setBackgroundColor(Color.BLACK);
		android.widget.LinearLayout.LayoutParams param_div = new android.widget.LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, 3);
		ll_divider.setLayoutParams(param_div);
	}

	/**
	 * Create the launch button
	 * 
	 * @param context
	 *            the Context
	 * @param metrics
	 *            the metrics
	 */
	private void setUpOpMenuLaunchButton(Context context, DisplayMetrics metrics) {

		menuLaunchButton = new android.widget.Button(context);
		menuLaunchButton.setBackgroundColor(Color.GRAY);
		WindowManager wm = (WindowManager) activity
				.getSystemService(Context.WINDOW_SERVICE);

		Display display = wm.getDefaultDisplay();
		System.out.println("HH" + display.getHeight());

		// Button height is 4 percent of the display height, rounded down by integer division: a
		// 1280-pixel-high display gives 5120 / 100 = 51 pixels.
		int buttonHeight = (display.getHeight() * 4) / 100;

		LayoutParams paramsB = new android.widget.LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, buttonHeight);
		menuLaunchButton.setLayoutParams(paramsB);

		String path = "uri:extensio:infodelivery:web:../../raw/menubutton.png";
		// The background bitmap is requested from ImageUtility at the full display width and the
		// button height computed above.
		Bitmap bitmap = ImageUtility.getImageWith(display.getWidth(), buttonHeight, path,
				true, activity);
		Drawable buttonImage = new BitmapDrawable(activity.getResources(), bitmap);
		// Uses the system resources' metrics, not the window display: a 720-pixel-wide screen
		// gives (int)(720 * 0.75) = 540.
		panelWidth = (int) ((metrics.widthPixels) * 0.75);
		menuLaunchButton.setBackgroundDrawable(buttonImage);
		menuLaunchButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Expand is built with x going from 0 to 0.75 of the front layout's own width and
				// y fixed at 0; collapse uses the same values in reverse. The animation objects
				// are not kept.
				if (!isExpanded) {
					isExpanded = true;

					new ExpandAnimation(frontLayout, panelWidth,
							Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
							0.75f, Animation.ABSOLUTE, 0.0f, Animation.ABSOLUTE,
							0.0f);
				} else {
					isExpanded = false;
					new CollapseAnimation(frontLayout, panelWidth,
							Animation.RELATIVE_TO_SELF, 0.75f, Animation.RELATIVE_TO_SELF,
							0.0f, Animation.ABSOLUTE, 0.0f, Animation.ABSOLUTE,
							0.0f);
				}
			}
		});

	}

	/**
	 * Create the option menu header group
	 * 
	 * @param context
	 *            the context
	 */
	private void setUpOpMenuHeaderContainer(Context context) {
		TextView headerText = setUpOpMenuHeaderTextView(context);
		optionMenuHeaderContainer = new android.widget.LinearLayout(context);
		optionMenuHeaderContainer.setGravity(Gravity.LEFT);
		optionMenuHeaderContainer.setOrientation(HORIZONTAL);
		Display display = activity.getWindowManager().getDefaultDisplay();

		int height = display.getHeight();
		// Header height is 7 percent of the display height: 1280 pixels gives 8960 / 100 = 89
		// pixels.
		int calculatedSizeOfHeader = (height * 7) / 100;

		android.widget.LinearLayout.LayoutParams lp2 = new android.widget.LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, calculatedSizeOfHeader);

		optionMenuHeaderContainer.setBackgroundColor(Color.LTGRAY);
		optionMenuHeaderContainer.setLayoutParams(lp2);
		optionMenuHeaderContainer.addView(headerText);

		backLayout.addView(optionMenuHeaderContainer);

		android.widget.LinearLayout underline = new android.widget.LinearLayout(context);
		underline.setGravity(Gravity.LEFT);
		underline.setOrientation(HORIZONTAL);
		underline.setBackgroundColor(Color.GRAY);
		android.widget.LinearLayout.LayoutParams param_underline = new android.widget.LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, 5);
		underline.setLayoutParams(param_underline);

		backLayout.addView(underline);

	}

	/**
	 * Create the text view for header menu
	 * 
	 * @param context
	 *            the context
	 * @return headerText the TextView
	 */
	private TextView setUpOpMenuHeaderTextView(Context context) {

		Display display = activity.getWindowManager().getDefaultDisplay();

		int height = display.getHeight();

		// The margins also derive from the display height, not its width: at 1280 pixels the text
		// gets 25 pixels on top and 51 on the left.
		int top = (height * 2) / 100;
		int left = (height * 4) / 100;

		android.widget.LinearLayout.LayoutParams tv_params = new android.widget.LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		tv_params.setMargins(left, top, 0, 0);
		TextView headerText = new TextView(context);
		headerText.setText("Menu");
		headerText.setTypeface(Typeface.SERIF, Typeface.ITALIC);
		headerText.setTextColor(Color.BLACK);
		headerText.setTextSize(20);
		headerText.setGravity(Gravity.LEFT);
		headerText.setLayoutParams(tv_params);

		return headerText;
	}

	/**
	 * Create the option menu item container
	 * 
	 * @param context
	 *            the context
	 */
	private void setUpOpMenuItemContainer(Context context) {
		// Vertical list that receives every OptionMenuItem and OptionMenuItemGroup passed to
		// addView, in the order they are added.
		optionMenuItemContainer = new android.widget.LinearLayout(context);
		optionMenuItemContainer.setGravity(Gravity.LEFT);
		optionMenuItemContainer.setOrientation(VERTICAL);
		android.widget.LinearLayout.LayoutParams ll_child_param = new android.widget.LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT);
		optionMenuItemContainer.setLayoutParams(ll_child_param);
	}

	/**
	 * Create the back layout items
	 * 
	 * @param context
	 *            the context
	 */
	private void setUpBackLayout(Context context) {
		backLayout = new android.widget.LinearLayout(context);
		backLayout.setGravity(Gravity.LEFT);
		backLayout.setOrientation(VERTICAL);
		// Frame-layout parameters because backLayout is a child of baseFrameLayout; setMenuHeight
		// and setMenuWidth read these back and need them non-null.
		FrameLayout.LayoutParams ll_parent_param = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.FILL_PARENT,
				FrameLayout.LayoutParams.FILL_PARENT);
		backLayout.setLayoutParams(ll_parent_param);

	}

	/**
	 * Create the base frame layout
	 * 
	 * @param context
	 *            the context
	 */
	private void setUpBaseFrameLayout(Context context) {
		baseFrameLayout = new FrameLayout(context);
		FrameLayout.LayoutParams lp1 = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.FILL_PARENT,
				FrameLayout.LayoutParams.FILL_PARENT);

		baseFrameLayout.setLayoutParams(lp1);
	}

	/**
	 * Create the option menu scoll view
	 * 
	 * @param context
	 *            the context
	 */
	private void setUpOpMenuScrollView(Context context) {
		optionMenuScrollView = new ScrollView(context);
		optionMenuScrollView.setHeightWidth(LayoutParams.WRAP_CONTENT,
				LayoutParams.FILL_PARENT);
	}

	/**
	 * Set menu height
	 * 
	 * @param height
	 *            the height of the menu
	 */
	public void setMenuHeight(int height) {
		// Keeps the current width.
		menuHeight = height;
		// Relies on the parameters from setUpBackLayout; new FrameLayout parameters replace the
		// old ones, so only width and height carry over.
		int width = backLayout.getLayoutParams().width;
		FrameLayout.LayoutParams ll_parent_param = new FrameLayout.LayoutParams(
				width, menuHeight);
		backLayout.setLayoutParams(ll_parent_param);
	}

	/**
	 * Set menu width
	 * 
	 * @param width
	 *            the width of menu
	 */
	public void setMenuWidth(int width) {
		menuWidth = width;
		// Keeps the current height.
		int h = backLayout.getLayoutParams().height;
		FrameLayout.LayoutParams ll_parent_param = new FrameLayout.LayoutParams(
				menuWidth, h);
		backLayout.setLayoutParams(ll_parent_param);
	}

	/**
	 * Only this one-argument overload is redirected. Frame layouts, including the base frame added
	 * by addAllExceptOpMenu, go into this layout; menu items and groups go into the scrollable
	 * item list; any other view is dropped without error.
	 */
	@Override
	public void addView(View child) {
		if (child instanceof FrameLayout) {
			super.addView(child);
		} else if (child instanceof OptionMenuItemGroup) {
			optionMenuItemContainer.addView(child);
		} else if (child instanceof OptionMenuItem) {
			optionMenuItemContainer.addView(child);
		}
	}

	/**
	 * Get the sliding layout
	 * 
	 * @return the sliding layout
	 */
	public FrameLayout getSlidingLayout() {
		return frontLayout;
	}

	/**
	 * Moves each listed view from its parent into a new white vertical container in the front
	 * layout, then adds the launch button and attaches the front layout and base frame. The parent
	 * is taken from the first view, so the list must be non-empty (otherwise
	 * IndexOutOfBoundsException) and every view must share that parent. A second call would re-add
	 * the same front layout and button, which Android rejects with IllegalStateException.
	 */
	public void addAllExceptOpMenu(ArrayList<View> arrView) {
		ViewGroup parent = (ViewGroup) arrView.get(0).getParent();
		android.widget.LinearLayout mainFrontContainer = new android.widget.LinearLayout(
				activity);

		mainFrontContainer.setOrientation(VERTICAL);
		mainFrontContainer.setBackgroundColor(Color.WHITE);
		android.widget.LinearLayout.LayoutParams sliding_param = new android.widget.LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		mainFrontContainer.setLayoutParams(sliding_param);

		for (int i = 0; i < arrView.size(); i++) {
			parent.removeView(arrView.get(i));
			mainFrontContainer.addView(arrView.get(i));
		}

		frontLayout.addView(mainFrontContainer);
		// Added after the content container, so the button is drawn over its top-left corner in
		// the frame.
		frontLayout.addView(menuLaunchButton);
		this.baseFrameLayout.addView(frontLayout);
		// Goes through the overridden addView, which hands FrameLayout instances to the
		// superclass.
		this.addView(baseFrameLayout);
	}
}
