// A plain stand-in for the image library the app calls "com.imagelib.bitmap", not the library.
package com.imagelib.bitmap.display.callback;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.imagelib.bitmap.display.DisplayConfig;

/**
 * Told on the main thread when a load starts and when it ends. onLoadCompleted always comes, with a
 * null bitmap when the picture could not be loaded; by default it puts the bitmap into an ImageView.
 */
public class LoadCallback<T extends View> {

	public void onLoadStarted(T container, String uri, DisplayConfig config) {
	}

	public void onLoadCompleted(T container, String uri, Bitmap bitmap, DisplayConfig config, LoadSource from) {
		if (bitmap != null && container instanceof ImageView) {
			((ImageView) container).setImageBitmap(bitmap);
		}
	}
}
