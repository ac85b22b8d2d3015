/*
 * Relays sync worker results on the handler's thread. what 4 starts the download of the returned
 * file. what 2 records a successful sync and forwards the Boolean outcome to the callback as what
 * 88.
 */
package com.dratefen.sync;

import android.os.Handler;
import android.os.Message;

import com.dratefen.business.data.SyncLog;
import com.dratefen.business.database.SyncDB;

final class SyncControllerHandler extends Handler {
	final SyncController controller;

	SyncControllerHandler(SyncController controller) {
		this.controller = controller;
	}

	public final void handleMessage(Message message) {
		switch (message.what) {
		case 4: {
			String url = (String) message.obj;
			// Backslashes become forward slashes before the value is used as a URL, so a\b\c.db
			// turns into a/b/c.db.
			url = url.replace("\\", "/");
			new SyncDownloadThread(controller, url).start();
			break;
		}

		case 2: {
			if ((Boolean) message.obj == true) {
				// Only LastSyncTime is taken from this object; the database update receives the
				// user ID and that time.
				SyncLog log = new SyncLog();
				log.LastSyncTime = controller.lastSyncTime;
				log.IsFirstSync = "false";
				SyncDB.getInstance(this.controller.context).updateisfirstsync(controller.account.UserID, log.LastSyncTime);
			}

			if (controller.callback != null) {
				Message callbackMessage = new Message();
				callbackMessage.obj = message.obj;
				callbackMessage.what = 88;
				controller.callback.sendMessage(callbackMessage);
			}
			break;
		}
		}
	}
}
