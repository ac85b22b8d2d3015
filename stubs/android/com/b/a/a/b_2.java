// A plain stand-in for the obfuscated image-loader names "com.b.a" that some callers use, not the library:
// a thin name over the one loader in com.imagelib.bitmap.
package com.b.a.a;

import android.content.Context;
import android.graphics.Point;

import com.imagelib.bitmap.display.ScreenSizeHelper;

public final class b_2 {
	private b_2() {
	}

	/** The screen size, as ScreenSizeHelper.getScreenSize. */
	public static Point a(Context context) {
		return ScreenSizeHelper.getScreenSize(context);
	}
}
