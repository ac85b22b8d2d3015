// A plain stand-in for the obfuscated image-loader names "com.b.a" that some callers use, not the library:
// a thin name over the one loader in com.imagelib.bitmap.
package com.b.a;

import android.graphics.Bitmap;
import android.view.View;

import com.b.a.a.a.b;
import com.b.a.a.c_2;
import com.imagelib.bitmap.display.DisplayConfig;
import com.imagelib.bitmap.display.callback.LoadCallback;
import com.imagelib.bitmap.display.callback.LoadSource;

/** The loader under this name; com.imagelib.bitmap.BitmapLoader implements it. */
public interface a_2 {

	<T extends View> void display(T container, String uri, DisplayConfig config, LoadCallback<T> callback);

	void clearCache();

	void clearMemoryCache();

	void clearDiskCache();

	/** Loads uri into container; a null callback just shows the picture. */
	default <T extends View> void a(T container, String uri, final c_2 config, final com.b.a.a.a.a<T> callback) {
		display(container, uri, config, callback == null ? null : new LoadCallback<T>() {
			public void onLoadStarted(T view, String url, DisplayConfig cfg) {
				callback.onLoadStarted(view, url, config);
			}

			public void onLoadCompleted(T view, String url, Bitmap bitmap, DisplayConfig cfg, LoadSource from) {
				callback.onLoadCompleted(view, url, bitmap, config, b.valueOf(from.name()));
			}
		});
	}

	// The three cache clears these callers make, always together.
	default void a() {
		clearCache();
	}

	default void b() {
		clearMemoryCache();
	}

	default void c() {
		clearDiskCache();
	}
}
