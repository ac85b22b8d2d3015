/*
 * Finishes the Mcs2 activity and then kills the app's own process, so the whole app stops, not
 * just this screen.
 */
package com.dratefen.act;

import android.content.DialogInterface;

final class ExitDialogListener implements DialogInterface.OnClickListener
{

	final Mcs2 activity;
    ExitDialogListener(Mcs2 activity) {
		this.activity = activity;
	}

    public final void onClick(DialogInterface dialog, int which)
    {
        activity.finish();
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
