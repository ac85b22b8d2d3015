package com.dratefen.act;

import android.content.DialogInterface;

/**
 * No operation click listener.
 */
final class NoopClickListener implements DialogInterface.OnClickListener {
	final Mcs mcs;

	NoopClickListener(final Mcs mcs) {
		this.mcs = mcs;
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		// No operation here.
	}
}
