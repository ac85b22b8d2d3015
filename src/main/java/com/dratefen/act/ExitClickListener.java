package com.dratefen.act;

import android.content.DialogInterface;
import android.os.Process;

/**
 * Click listener to exit the system.
 */
final class ExitClickListener implements DialogInterface.OnClickListener {
	final Mcs mcs;

	ExitClickListener(final Mcs mcs) {
		this.mcs = mcs;
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		this.mcs.finish();
		// Kill current process.
		Process.killProcess(Process.myPid());
	}
}
