// A plain stand-in for the obfuscated image-loader names "com.b.a" that some callers use, not the library:
// a thin name over the one loader in com.imagelib.bitmap.
package com.b.a.a.a;

import android.graphics.Bitmap;
import android.view.View;

import com.b.a.a.c_2;

/** A load callback under this name: told on the main thread; bitmap is null when the load failed. */
public abstract class a<T extends View> {

	public void onLoadStarted(T container, String uri, c_2 config) {
	}

	public abstract void onLoadCompleted(T container, String uri, Bitmap bitmap, c_2 config, b from);
}
