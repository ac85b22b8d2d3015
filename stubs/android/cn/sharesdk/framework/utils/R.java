// A plain stand-in for ShareSDK's utility class (a sharing service), not the SDK.
package cn.sharesdk.framework.utils;

import android.content.Context;

import java.io.File;

public final class R {
	private R() {
	}

	/**
	 * A folder for share files under the app's cache, made if missing; category (may be null) names a
	 * subfolder. Ends with a separator, so a file name can be appended.
	 */
	public static String getCachePath(Context context, String category) {
		File dir = new File(context.getCacheDir(), "sharesdk");
		if (category != null && category.length() > 0) {
			dir = new File(dir, category);
		}
		dir.mkdirs();
		return dir.getAbsolutePath() + File.separator;
	}
}
