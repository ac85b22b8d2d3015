/*
 * Dialog button listener whose click does nothing, leaving any effect to the dialog's own default
 * handling.
 */
package com.dratefen.inventory;

import android.content.DialogInterface;

final class NoOpClickListener implements DialogInterface.OnClickListener {
	final InventoryInOut activity;

	NoOpClickListener(InventoryInOut activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
