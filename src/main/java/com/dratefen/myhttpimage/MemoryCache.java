package com.dratefen.myhttpimage;

import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * 图片内存缓存，按图片占用的字节数计算，最多使用可用内存的1/8
 */
public class MemoryCache {

	private LruCache<String, Bitmap> cache;

	public MemoryCache() {
		int maxSize = (int) (Runtime.getRuntime().maxMemory() / 8);
		cache = new LruCache<String, Bitmap>(maxSize) {
			@Override
			protected int sizeOf(String key, Bitmap bitmap) {
				return bitmap.getRowBytes() * bitmap.getHeight();
			}
		};
	}

	public Bitmap get(String url) {
		return cache.get(url);
	}

	public void put(String url, Bitmap bitmap) {
		if (url != null && bitmap != null) {
			cache.put(url, bitmap);
		}
	}

	public void clear() {
		cache.evictAll();
	}
}
