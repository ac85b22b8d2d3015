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
			this.manager.timer.schedule(this.manager.timerTask, 3, 5000);
			break;
		}

		case 4: {
			if (!(message.obj instanceof String)
					|| ((String) message.obj).length() < 2) {
				break;
			}
			String paramString = (String) message.obj;
			paramString = paramString.subSequence(1, paramString.length() - 1)
					.toString();
			new DbDownloadThread(manager, paramString).start();
			break;
		}

		case 2: {
			this.manager.timer.cancel();
			if ((Boolean) message.obj == true) {
				SharedPreferences sharedPref = manager.context
						.getSharedPreferences("hasdb", Context.MODE_PRIVATE);
				sharedPref.edit().putBoolean("db_exists", true).commit();
			}

			if (manager.callback != null) {
				Message msg88 = new Message();
				msg88.obj = message.obj;
				msg88.what = 88;
				manager.callback.sendMessage(msg88);
			}
			break;
		}
		}
		super.handleMessage(message);
	}
}
