// A plain stand-in for the obfuscated image-loader names "com.b.a" that some callers use, not the library:
// a thin name over the one loader in com.imagelib.bitmap.
package com.b.a.a.a;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.b.a.a.c_2;

/** The default callback under this name: puts a loaded bitmap into an ImageView. */
public class d<T extends View> extends a<T> {

	public void onLoadCompleted(T container, String uri, Bitmap bitmap, c_2 config, b from) {
		if (bitmap != null && container instanceof ImageView) {
			((ImageView) container).setImageBitmap(bitmap);
		}
	}
}
