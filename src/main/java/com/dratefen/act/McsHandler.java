/*
 * Routes Mcs messages by their what code: 35 starts an update check through the activity's
 * handler, 38 finishes the activity and kills the process, and any other code collapses the
 * screen.
 */
package com.dratefen.act;

import android.os.Handler;
import android.os.Message;
import android.os.Process;

import com.dratefen.update.UpdateChecker;

/**
 * Handler of the Mcs activity.
 */
final class McsHandler extends Handler {

	final Mcs mcs;

	McsHandler(final Mcs mcs) {
		this.mcs = mcs;
	}

	@Override
	public final void handleMessage(final Message msg) {
		switch (msg.what) {
		case 35:
			new UpdateChecker(this.mcs, this.mcs.handler).checkUpdate();
			break;
		case 38:
			this.mcs.finish();
			Process.killProcess(Process.myPid());
			break;
		default:
			this.mcs.collapse();
			break;

		}
	}
}
