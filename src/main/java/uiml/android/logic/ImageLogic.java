/*
 * Casts a Drawable to BitmapDrawable and returns its bitmap; other Drawable types throw
 * ClassCastException.
 */
package uiml.android.logic;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

public class ImageLogic {

	public static Bitmap convertDrawable(Drawable d) {
		return ((BitmapDrawable)d).getBitmap();
	}

}
