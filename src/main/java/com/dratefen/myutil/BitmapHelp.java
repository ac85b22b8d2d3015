/*
 * Keeps one image loader for the whole process, created on first request with double-checked
 * locking.
 */
package com.dratefen.myutil;

import android.content.Context;

import com.imagelib.bitmap.BitmapLoader;

/**
 * 图片加载工具类
 * 
 */

public class BitmapHelp {
	private BitmapHelp() {
	}

	private static BitmapLoader bitmapUtils;

	public static BitmapLoader getBitmapUtils(Context context) {
		if (bitmapUtils == null) {
			synchronized (BitmapHelp.class) {
				// The second null check inside the lock stops two threads that both saw null from
				// each building a loader; later calls ignore their context.
				if (bitmapUtils == null) {
					bitmapUtils = new BitmapLoader(context);
				}
			}
		}
		return bitmapUtils;
	}

}
