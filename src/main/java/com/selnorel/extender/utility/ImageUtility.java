/*
 * Decodes an image from a resource path into a Bitmap scaled down toward the size its view is laid
 * out at. validate works out the target width and height from the view's layout params and the
 * screen, then getImageWith reads the image bounds first, picks a power-of-two sample size and
 * rewinds the same stream to decode it.
 */
package com.selnorel.extender.utility;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.selnorel.infodelivery.client.android.resource.helper.ResourceHelper;

public class ImageUtility{
      
	public static Bitmap validate(View view,Context context,String imageUrl,boolean cropScale) {
		Bitmap img = null;
		
        ViewGroup.LayoutParams params = view.getLayoutParams();
    	System.out.println("inside Validation");
        // No bitmap is made when the view has no layout params or a zero dimension, or when no URL
        // is given, and these cases return null.
        if( (params == null || params.height == 0 ||params.width == 0) )  {
        } else if (imageUrl == null){
        		
        }else {
        			WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        			Display display = wm.getDefaultDisplay();
					// The screen size stands in only for a MATCH_PARENT dimension; any other
					// value, including the negative WRAP_CONTENT, is taken from the params as is.
					int height = display.getHeight();
					int width = display.getWidth();
			        if(params.height != ViewGroup.LayoutParams.MATCH_PARENT) {
			        	height = params.height;
			        }
			        if(params.width != ViewGroup.LayoutParams.MATCH_PARENT) {
			        	width = params.width;
			        }
					System.out.println("Height and Width are : "+height+"=="+width);
					img = getImageWith(width,height,imageUrl,cropScale,context);
        	}
        
        return img;
     } 
	
	public static Bitmap getImageWith(int reqWidth, int reqHeight,String path,boolean cropScale,Context context) {
		Bitmap bmImg = null;
    	java.io.InputStream is = null;
    	System.out.println("reqHeight"+reqWidth);
    	System.out.println("reqWidth"+reqHeight);
    	try{    	
	    		if(Utility.isRelativePath(path)){
	    			ResourceHelper resource = ResourceHelper.getResourceHelper(context);
	    			is = new java.io.BufferedInputStream(resource.getResourceAsInputStream(path));
	    			// The mark lets the bounds pass at 55 be rewound by reset, so one stream is
	    			// read twice.
	    			is.mark(Integer.MAX_VALUE);
	    		}
					final BitmapFactory.Options options = new BitmapFactory.Options();
					options.inJustDecodeBounds = true;
					// With inJustDecodeBounds set, this pass fills only outWidth and outHeight and
					// returns no bitmap.
					BitmapFactory.decodeStream(is, null, options);
					// Halved while the image still covers the requested size, so it is decoded no
					// larger than needed; an unknown (negative) size keeps it whole.
					options.inSampleSize = 1;
					// Example: a 1000x800 image for 200x200 goes to 2 (500>=200, 400>=200), then
					// to 4 (250>=200, 200>=200), and stops at 8 (125<200), so it decodes as
					// 250x200.
					while(reqWidth > 0 && reqHeight > 0 && options.outWidth / (options.inSampleSize * 2) >= reqWidth && options.outHeight / (options.inSampleSize * 2) >= reqHeight) {
						options.inSampleSize *= 2;
					}
					options.inJustDecodeBounds = false;
					if(is != null) {
						is.reset();
					}
					bmImg = BitmapFactory.decodeStream(is, null, options);
    	}catch(Exception exception){
    		// Any failure while opening or decoding is printed and null is returned.
    		exception.printStackTrace();
    	}finally{
    		// Runs on every path; closeQuietly ignores a null stream and errors on close.
    		org.apache.commons.io.IOUtils.closeQuietly(is);
    	}
    
		    return bmImg;
	    }	
}
