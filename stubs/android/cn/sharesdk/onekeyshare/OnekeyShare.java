// A plain stand-in for ShareSDK's one-key share panel (a sharing service), not the SDK:
// show() hands the title, text and link to Android's ACTION_SEND chooser.
package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.content.Intent;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

/**
 * Only the title, text, link and notification title reach the chooser; the other fields are
 * accepted for the callers and not used. The chooser tells nothing back, so the callback hears only
 * of a failure to open it.
 */
public class OnekeyShare {
	// the action number the callback is given for a share
	private static final int ACTION_SHARE = 1;

	private String chooserTitle;
	private String title;
	private String text;
	private String url;
	private String platform;
	private PlatformActionListener callback;

	public void setNotification(int icon, String title) {
		chooserTitle = title;
	}

	public void setAddress(String address) {
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setTitleUrl(String titleUrl) {
	}

	public void setText(String text) {
		this.text = text;
	}

	public void setImagePath(String imagePath) {
	}

	public void setImageUrl(String imageUrl) {
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setFilePath(String filePath) {
	}

	public void setComment(String comment) {
	}

	public void setSite(String site) {
	}

	public void setSiteUrl(String siteUrl) {
	}

	public void setVenueName(String venueName) {
	}

	public void setVenueDescription(String venueDescription) {
	}

	/** The chooser is always shown. */
	public void setSilent(boolean silent) {
	}

	/** Only names the Platform given to the callback; the user picks the target app in the chooser. */
	public void setPlatform(String platform) {
		this.platform = platform;
	}

	public void setCallback(PlatformActionListener callback) {
		this.callback = callback;
	}

	public void show(Context context) {
		// Without a text the title is shared; the link is added when the text does not hold it yet.
		String body = text != null ? text : title;
		if (url != null && (body == null || !body.contains(url))) {
			body = body == null ? url : body + "\n" + url;
		}
		Intent send = new Intent(Intent.ACTION_SEND);
		send.setType("text/plain");
		if (title != null) {
			send.putExtra(Intent.EXTRA_SUBJECT, title);
		}
		if (body != null) {
			send.putExtra(Intent.EXTRA_TEXT, body);
		}
		Intent chooser = Intent.createChooser(send, chooserTitle);
		chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			context.startActivity(chooser);
		} catch (RuntimeException e) {
			if (callback != null) {
				callback.onError(new Platform(platform != null ? platform : "ACTION_SEND"), ACTION_SHARE, e);
			}
		}
	}
}
