/*
 * Timer task that starts a new database request thread each period until the file is downloaded or
 * ten attempts are counted, then cancels the manager's timer.
 */
package com.dratefen.sync;

import java.util.TimerTask;

final class SyncRetryTask extends TimerTask {
	final DbSyncManager manager;

	SyncRetryTask(DbSyncManager manager) {
		this.manager = manager;
	}

	public final void run() {
		if (!this.manager.downloaded && this.manager.retryCount < 10) {
			this.manager.fetchThread = new DbRequestThread(manager);
			this.manager.fetchThread.start();
		} else {
			this.manager.timer.cancel();
		}
	}
}
