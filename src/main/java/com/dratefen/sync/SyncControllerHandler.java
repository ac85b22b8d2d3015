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
			String op_str = (String) message.obj;
			op_str = op_str.replace("\\", "/");
			new SyncDownloadThread(controller, op_str).start();
			break;
		}

		case 2: {
			if ((Boolean) message.obj == true) {
				SyncLog log = new SyncLog();
				log.LastSyncTime = controller.lastSyncTime;
				log.IsFirstSync = "false";
				SyncDB.D(this.controller.context).updateisfirstsync(controller.account.UserID, log.LastSyncTime);
			}

			if (controller.callback != null) {
				Message msg88 = new Message();
				msg88.obj = message.obj;
				msg88.what = 88;
				controller.callback.sendMessage(msg88);
			}
			break;
		}
		}
	}
}
