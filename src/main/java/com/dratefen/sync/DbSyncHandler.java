/*
 * Turns worker results into the next step on the thread that created the manager. what 1 starts
 * the polling timer and what 4 launches the download. what 2 stops the timer, records a successful
 * download in preferences and forwards the outcome to the callback as what 88.
 */
package com.dratefen.sync;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;

final class DbSyncHandler extends Handler {
	final DbSyncManager manager;

	DbSyncHandler(DbSyncManager manager) {
		this.manager = manager;
	}

	public final void handleMessage(Message message) {
		switch (message.what) {
		case 1: {
			// The first poll runs after 3 ms, then one runs every 5000 ms.
			this.manager.timer.schedule(this.manager.timerTask, 3, 5000);
			break;
		}

		case 4: {
			// One character is cut from each end, so shorter values are ignored. For example,
			// "xabcx" passes on "abc".
			if (!(message.obj instanceof String)
					|| ((String) message.obj).length() < 2) {
				break;
			}
			String url = (String) message.obj;
			url = url.subSequence(1, url.length() - 1)
					.toString();
			new DbDownloadThread(manager, url).start();
			break;
		}

		case 2: {
			// Timer.cancel is permanent, so this manager cannot poll again after a what 2.
			this.manager.timer.cancel();
			// message.obj must be a Boolean here, and every sender of what 2 in these files sends
			// one.
			if ((Boolean) message.obj == true) {
				SharedPreferences sharedPref = manager.context
						.getSharedPreferences("hasdb", Context.MODE_PRIVATE);
				sharedPref.edit().putBoolean("db_exists", true).commit();
			}

			if (manager.callback != null) {
				Message callbackMessage = new Message();
				callbackMessage.obj = message.obj;
				callbackMessage.what = 88;
				manager.callback.sendMessage(callbackMessage);
			}
			break;
		}
		}
		super.handleMessage(message);
	}
}
