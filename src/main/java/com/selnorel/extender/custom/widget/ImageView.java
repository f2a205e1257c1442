/*
 * ImageView that loads its picture from a string location through ImageUtility.validate. Each
 * setter records the location and whether it comes from raw resources or from assets, then
 * validates at once. A null bitmap leaves the current image in place.
 */
package com.selnorel.extender.custom.widget;

import android.content.Context;
import android.graphics.Bitmap;

import com.selnorel.extender.utility.ImageUtility;

@SuppressWarnings("deprecation")
public class ImageView extends android.widget.ImageView {
    private String imageUri;
    private Context context;
    /**
     * True after setImageUri and false after setImageUriFromAssets; validate passes it on to
     * choose the source.
     */
    private boolean fromRaw=true;
    public ImageView(Context context) {
        super(context);
        this.context=context;
    }

    public void setImageUri(String value) {
        this.imageUri = value;
        fromRaw=true;
        validate();
    }

    public void validate(){
        Bitmap bitmap=ImageUtility.validate(this,context,imageUri,fromRaw);
        if(bitmap!=null){
            this.setImageBitmap(bitmap);
        }
    }

    public void setImageUriFromAssets(String value) {
        this.imageUri = value;
        fromRaw=false;
        validate();
    }

}
