// A plain stand-in for the image library the app calls "com.imagelib.bitmap", not the library.
package com.imagelib.bitmap;

import android.app.Activity;

public final class ViewInjector {
	private ViewInjector() {
	}

	/**
	 * Binds nothing: the activities that call it carry no injection annotations; their views are
	 * found and their handlers bound by their own code and layouts.
	 */
	public static void inject(Activity activity) {
	}
}
