// A plain stand-in for ShareSDK (a sharing service), not the SDK.
package cn.sharesdk.framework;

import java.util.HashMap;

/** Told how a share on a platform ended. */
public interface PlatformActionListener {
	void onComplete(Platform platform, int action, HashMap<String, Object> result);

	void onError(Platform platform, int action, Throwable error);

	void onCancel(Platform platform, int action);
}
