/*
 * Builds one menu row as a white vertical layout that holds a horizontal item row with a 1-pixel
 * black divider beneath it. The title and image containers are created empty and join the row only
 * when setTitle or setImag runs, so the order of those calls decides which appears first from the
 * left. setMenuHeight and setMenuWidth replace the row's layout parameters and keep the other
 * dimension.
 */
package com.selnorel.extender.custom.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.PaintDrawable;
import android.view.Display;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.TextView;

import com.selnorel.extender.utility.ImageUtility;

public class OptionMenuItem extends android.widget.LinearLayout {

	private int menuHeight;
	private int menuWidth;
	public String title;

	public String getTitle() {
		return title;
	}

	android.widget.LinearLayout ll_item;
	android.widget.LinearLayout ll_divider;
	android.widget.LinearLayout ll_image;
	android.widget.LinearLayout ll_title;
	TextView titleView;
	private Activity activity = null;
	android.widget.ImageView imageView;
	public Bitmap image;

	public Bitmap getImage() {
		return image;
	}

	/**
	 * Constructor
	 * 
	 * @param context
	 *            context
	 */
	public OptionMenuItem(Context context) {
		super(context);
		// The context must be an Activity; setImag reads the window manager through it.
		activity = (Activity) context;
		titleView = new TextView(context);
		imageView = new android.widget.ImageView(context);
		this.setOrientation(android.widget.LinearLayout.VERTICAL);
		PaintDrawable p = new PaintDrawable();
		p.getPaint().setColor(Color.WHITE);
		this.setBackgroundDrawable(p);

		android.widget.LinearLayout.LayoutParams p_sv = new android.widget.LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);

		this.setLayoutParams(p_sv);

		ll_image = new android.widget.LinearLayout(context);
		ll_image.setGravity(Gravity.CENTER_VERTICAL);
		ll_image.setOrientation(HORIZONTAL);

		LayoutParams param3 = new android.widget.LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		ll_image.setLayoutParams(param3);

		ll_title = new android.widget.LinearLayout(context);
		ll_title.setGravity(Gravity.LEFT);
		ll_title.setOrientation(HORIZONTAL);
		LayoutParams param2 = new android.widget.LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		ll_title.setLayoutParams(param2);

		ll_item = new android.widget.LinearLayout(context);
		ll_item.setGravity(Gravity.CENTER_VERTICAL);
		ll_item.setOrientation(HORIZONTAL);

		LayoutParams param = new android.widget.LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);

		ll_item.setLayoutParams(param);

		ll_divider = new android.widget.LinearLayout(context);
		ll_divider.setGravity(Gravity.LEFT);
		ll_divider.setOrientation(HORIZONTAL);
		ll_divider.setBackgroundColor(Color.BLACK);
		android.widget.LinearLayout.LayoutParams param_div = new android.widget.LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, 1);
		ll_divider.setLayoutParams(param_div);

		// Only the row and the divider are attached now; ll_image and ll_title wait for setImag
		// and setTitle.
		this.addView(ll_item);
		this.addView(ll_divider);

	}

	/**
	 * @param title
	 *            the title to set
	 */
	public void setTitle(String title) {
		// Call once per item: a second call adds the same title view and container again, and
		// Android throws IllegalStateException because they already have a parent.
		this.title = title;
		android.widget.LinearLayout.LayoutParams tv_params = new android.widget.LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		// A fixed 9-pixel left margin separates the title from whatever comes before it in the
		// row.
		tv_params.setMargins(9, 0, 0, 0);
		titleView.setLayoutParams(tv_params);
		titleView.setText(title);
		titleView.setTypeface(Typeface.SERIF, Typeface.ITALIC);
		titleView.setTextColor(Color.GRAY);
		titleView.setTextSize(20);
		ll_title.addView(titleView);
		ll_item.addView(ll_title);
	}

	/**
	 * @param uri
	 *            the uri of the image to show
	 */
	public void setImag(String uri) {
		WindowManager wm = (WindowManager) activity
				.getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();

		// The bitmap is requested from ImageUtility at the full display width and height; the
		// image view then takes the row's full width with wrap-content height.
		Bitmap bitmap = ImageUtility.getImageWith(display.getWidth(),
				display.getHeight(), uri, true, activity);

		android.widget.LinearLayout.LayoutParams iv_params = new android.widget.LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		iv_params.setMargins(9, 0, 0, 0);
		imageView.setLayoutParams(iv_params);
		imageView.setImageBitmap(bitmap);
		// Like setTitle, this attaches its views, so it works only once per item.
		ll_image.addView(imageView);
		ll_item.addView(ll_image);

	}

	/**
	 * Set menu height
	 * 
	 * @param height
	 *            the height of the menu
	 */
	public void setMenuHeight(int height) {
		menuHeight = height;
		System.out.println();
		// Reads the width from the parameters set in the constructor, which stays FILL_PARENT
		// until setMenuWidth changes it; the new LinearLayout parameters keep only width and
		// height.
		int w = this.getLayoutParams().width;
		LayoutParams ll_parent_param = new android.widget.LinearLayout.LayoutParams(
				w, menuHeight);
		this.setLayoutParams(ll_parent_param);
	}

	/**
	 * Set menu width
	 * 
	 * @param width
	 *            the width of menu
	 */
	public void setMenuWidth(int width) {
		menuWidth = width;
		// Keeps the current height, which is WRAP_CONTENT unless setMenuHeight has set one.
		int h = this.getLayoutParams().height;
		LayoutParams ll_parent_param = new android.widget.LinearLayout.LayoutParams(
				menuWidth, h);
		this.setLayoutParams(ll_parent_param);
	}

}
