// A plain stand-in for the obfuscated image-loader names "com.b.a" that some callers use, not the library:
// a thin name over the one loader in com.imagelib.bitmap.
package com.b.a.a;

import android.graphics.Bitmap;
import android.graphics.Point;

import com.imagelib.bitmap.display.DisplayConfig;

/** DisplayConfig under this name. */
public class c_2 extends DisplayConfig {

	public void a(Bitmap.Config config) {
		setBitmapConfig(config);
	}

	public void f() {
		showOriginal();
	}

	public void a(Point maxSize) {
		setMaxSize(maxSize);
	}
}
