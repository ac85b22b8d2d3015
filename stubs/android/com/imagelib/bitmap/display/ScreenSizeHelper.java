// A plain stand-in for the image library the app calls "com.imagelib.bitmap", not the library.
package com.imagelib.bitmap.display;

import android.content.Context;
import android.graphics.Point;
import android.util.DisplayMetrics;

public final class ScreenSizeHelper {
	private ScreenSizeHelper() {
	}

	/** The screen's width and height in pixels. */
	public static Point getScreenSize(Context context) {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		return new Point(metrics.widthPixels, metrics.heightPixels);
	}
}
