// A plain stand-in for the image library the app calls "com.imagelib.bitmap", not the library:
// loads a file path or an http(s) URL into a view, keeping decoded pictures in memory and downloads on disk.
package com.imagelib.bitmap;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.view.View;

import com.imagelib.bitmap.display.DisplayConfig;
import com.imagelib.bitmap.display.callback.LoadCallback;
import com.imagelib.bitmap.display.callback.LoadSource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * display() may be called from any thread; the picture is read on a worker thread and the callback
 * runs on the main thread (onLoadStarted, then onLoadCompleted, whose bitmap is null on failure).
 * Also answers to the obfuscated name com.b.a.a_2 that other callers use for the same loader.
 */
public class BitmapLoader implements com.b.a.a_2 {
	private final File diskDir;
	private final LruCache<String, Bitmap> memory;
	private final ExecutorService workers = Executors.newFixedThreadPool(3, new ThreadFactory() {
		public Thread newThread(Runnable r) {
			Thread t = new Thread(r, "BitmapLoader");
			t.setDaemon(true);
			return t;
		}
	});

	public BitmapLoader(Context context) {
		Context app = context.getApplicationContext();
		diskDir = new File((app != null ? app : context).getCacheDir(), "bitmap");
		int bytes = (int) Math.min(Runtime.getRuntime().maxMemory() / 8, Integer.MAX_VALUE);
		memory = new LruCache<String, Bitmap>(bytes) {
			protected int sizeOf(String key, Bitmap value) {
				return value.getByteCount();
			}
		};
	}

	public <T extends View> void display(final T container, final String uri, DisplayConfig config,
			LoadCallback<T> callback) {
		final DisplayConfig cfg = config != null ? config : new DisplayConfig();
		final LoadCallback<T> cb = callback != null ? callback : new LoadCallback<T>();
		final Handler main = new Handler(Looper.getMainLooper());
		main.post(new Runnable() {
			public void run() {
				cb.onLoadStarted(container, uri, cfg);
			}
		});
		// Largest size to decode at: the configured cap, and unless the original is wanted, the
		// view's size once it has one.
		Point cap = cfg.getMaxSize();
		int maxW = cap != null ? cap.x : 0;
		int maxH = cap != null ? cap.y : 0;
		if (!cfg.isOriginal() && container != null && container.getWidth() > 0 && container.getHeight() > 0) {
			maxW = maxW > 0 ? Math.min(maxW, container.getWidth()) : container.getWidth();
			maxH = maxH > 0 ? Math.min(maxH, container.getHeight()) : container.getHeight();
		}
		final int w = maxW, h = maxH;
		final String key = uri + "#" + w + "x" + h + "#" + cfg.getBitmapConfig();
		final Bitmap cached = uri == null ? null : memory.get(key);
		if (cached != null) {
			deliver(main, cb, container, uri, cached, cfg, LoadSource.MEMORY_CACHE);
			return;
		}
		workers.execute(new Runnable() {
			public void run() {
				LoadSource[] from = { LoadSource.URI };
				Bitmap bitmap = null;
				try {
					bitmap = load(uri, w, h, cfg.getBitmapConfig(), from);
				} catch (Throwable e) {
					e.printStackTrace();
				}
				if (bitmap != null) {
					memory.put(key, bitmap);
				}
				deliver(main, cb, container, uri, bitmap, cfg, from[0]);
			}
		});
	}

	private <T extends View> void deliver(Handler main, final LoadCallback<T> cb, final T container,
			final String uri, final Bitmap bitmap, final DisplayConfig cfg, final LoadSource from) {
		main.post(new Runnable() {
			public void run() {
				cb.onLoadCompleted(container, uri, bitmap, cfg, from);
			}
		});
	}

	/** Reads the picture from a path (or file:// URI) or downloads an http(s) URL into the disk cache first. */
	private Bitmap load(String uri, int maxW, int maxH, Bitmap.Config config, LoadSource[] from) throws Exception {
		if (uri == null || uri.length() == 0) {
			return null;
		}
		File file;
		if (uri.startsWith("http://") || uri.startsWith("https://")) {
			file = new File(diskDir, md5(uri));
			if (file.exists()) {
				from[0] = LoadSource.DISK_CACHE;
			} else if (!download(uri, file)) {
				return null;
			}
		} else {
			file = new File(uri.startsWith("file://") ? uri.substring(7) : uri);
			if (!file.exists()) {
				return null;
			}
		}
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(file.getPath(), opts);
		if (opts.outWidth <= 0 || opts.outHeight <= 0) {
			return null;
		}
		int sample = 1;
		while ((maxW > 0 && opts.outWidth / sample > maxW) || (maxH > 0 && opts.outHeight / sample > maxH)) {
			sample *= 2;
		}
		opts.inJustDecodeBounds = false;
		opts.inSampleSize = sample;
		opts.inPreferredConfig = config;
		return BitmapFactory.decodeFile(file.getPath(), opts);
	}

	private boolean download(String uri, File file) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL(uri).openConnection();
		conn.setConnectTimeout(15000);
		conn.setReadTimeout(15000);
		try {
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return false;
			}
			diskDir.mkdirs();
			File part = new File(diskDir, file.getName() + ".part");
			InputStream in = conn.getInputStream();
			OutputStream out = new FileOutputStream(part);
			try {
				byte[] buf = new byte[8192];
				int n;
				while ((n = in.read(buf)) != -1) {
					out.write(buf, 0, n);
				}
			} finally {
				out.close();
				in.close();
			}
			return part.renameTo(file);
		} finally {
			conn.disconnect();
		}
	}

	private static String md5(String s) throws Exception {
		StringBuilder sb = new StringBuilder();
		for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"))) {
			sb.append(String.format("%02x", b & 0xff));
		}
		return sb.toString();
	}

	/** Empties both caches. */
	public void clearCache() {
		clearMemoryCache();
		clearDiskCache();
	}

	public void clearMemoryCache() {
		memory.evictAll();
	}

	/** Deletes the downloaded pictures. */
	public void clearDiskCache() {
		File[] files = diskDir.listFiles();
		if (files != null) {
			for (File f : files) {
				f.delete();
			}
		}
	}
}
