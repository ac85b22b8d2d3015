/*
 * Posts an empty Message, code 0, to the activity's syncHandler; ShareSyncHandler routes 0 to its
 * default branch.
 */
package com.dratefen.act;

import android.os.Message;

final class SendMessageTask implements Runnable
{

	final Mcs2 activity;
	SendMessageTask(Mcs2 activity) {
		this.activity = activity;
	}

	@Override
	public final void run()
	{
		Message msg = new Message();
		activity.syncHandler.sendMessage(msg);
	}
}
