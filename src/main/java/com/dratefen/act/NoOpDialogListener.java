/*
 * Dialog click handler for Mcs2 that does nothing with the click or its arguments.
 */
package com.dratefen.act;

import android.content.DialogInterface;

final class NoOpDialogListener implements DialogInterface.OnClickListener
{
	final Mcs2 activity;
	NoOpDialogListener(Mcs2 activity) {
		this.activity = activity;
	}
	public final void onClick(DialogInterface dialog, int which)
	{

	}
}
