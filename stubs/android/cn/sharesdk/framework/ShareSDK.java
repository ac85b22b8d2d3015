// A plain stand-in for ShareSDK (a sharing service), not the SDK: sharing goes through Android's
// own share chooser (see OnekeyShare).
package cn.sharesdk.framework;

import android.content.Context;

public final class ShareSDK {
	private ShareSDK() {
	}

	/** Nothing to set up: no service is contacted. */
	public static void initSDK(Context context) {
	}
}
