// A plain stand-in for the image library the app calls "com.imagelib.bitmap", not the library:
// how BitmapLoader decodes one picture.
package com.imagelib.bitmap.display;

import android.graphics.Bitmap;
import android.graphics.Point;

public class DisplayConfig {
	private Bitmap.Config bitmapConfig = Bitmap.Config.ARGB_8888;
	private boolean original;
	private Point maxSize;

	public void setBitmapConfig(Bitmap.Config bitmapConfig) {
		this.bitmapConfig = bitmapConfig;
	}

	public Bitmap.Config getBitmapConfig() {
		return bitmapConfig;
	}

	/** Decode the picture itself, not shrunk to the size of the view it goes into (setMaxSize still caps it). */
	public void showOriginal() {
		original = true;
	}

	public boolean isOriginal() {
		return original;
	}

	/** Largest width and height to decode at; a bigger picture is scaled down by powers of two. */
	public void setMaxSize(Point maxSize) {
		this.maxSize = maxSize;
	}

	public Point getMaxSize() {
		return maxSize;
	}
}
