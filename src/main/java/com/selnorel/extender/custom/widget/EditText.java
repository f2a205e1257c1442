/*
 * Single-line EditText that keeps its context cast to Activity, so a non-Activity context throws.
 */
package com.selnorel.extender.custom.widget;

import android.app.Activity;
import android.content.Context;

public class EditText extends android.widget.EditText {

    Activity activity;

    public EditText(Context context) {
        super(context);
        activity = (Activity) context;
        this.setSingleLine(true);
    }


}
