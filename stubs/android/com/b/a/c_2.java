// A plain stand-in for the obfuscated image-loader names "com.b.a" that some callers use, not the library:
// a thin name over the one loader in com.imagelib.bitmap.
package com.b.a;

import android.app.Activity;

import com.imagelib.bitmap.ViewInjector;

public final class c_2 {
	private c_2() {
	}

	/** Same as ViewInjector.inject: binds nothing (see there). */
	public static void a(Activity activity) {
		ViewInjector.inject(activity);
	}
}
