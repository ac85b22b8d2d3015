/*
 * Turns messages on the given looper into long toasts chosen by the int "state" in each message's
 * data: -1 reports an error, 0 reports loading done, and 100 or 101 show the bundle's "msg"
 * string; other states are ignored.
 */
package com.dratefen.act;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

/**
 * Shows toasts for the states sent to the activity.
 */
final class StateHandler extends Handler {

	final BaseActivity activity;

	StateHandler(final BaseActivity activity, final Looper looper) {
		super(looper);
		this.activity = activity;
	}

	@Override
	public final void handleMessage(final Message msg) {
		Bundle bundle = msg.getData();
		// Bundle.getInt returns 0 for a missing key, so a message without a state still shows the
		// loading-done toast.
		switch (msg.getData().getInt("state")) {
		case -1:
			Toast.makeText(activity.getApplicationContext(), "处理过程发生错误!",
					Toast.LENGTH_LONG).show();
			break;
		case 0:
			Toast.makeText(activity.getApplicationContext(), "加载完成!",
					Toast.LENGTH_LONG).show();
			break;
		case 100:
			String msgContent = bundle.getString("msg");
			Toast.makeText(activity.getApplicationContext(), msgContent,
					Toast.LENGTH_LONG).show();
			break;
		case 101:
			String okmsg = bundle.getString("msg");
			Toast.makeText(activity.getApplicationContext(), okmsg,
					Toast.LENGTH_LONG).show();
			break;
		default:
			break;

		}
	}
}
