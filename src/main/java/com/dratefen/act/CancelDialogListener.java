/*
 * Dialog click handler for Mcs2 that takes no action, whichever button or dialog calls it.
 */
package com.dratefen.act;

import android.content.DialogInterface;

final class CancelDialogListener implements DialogInterface.OnClickListener
{
	final Mcs2 activity;
    CancelDialogListener(Mcs2 activity) {
		this.activity = activity;
	}

    public final void onClick(DialogInterface dialog, int which)
    {
    }
}
