/*
 * Dialog button listener that closes the InventoryInOut activity by calling finish, whichever
 * button was pressed.
 */
package com.dratefen.inventory;

import android.content.DialogInterface;

final class FinishOnClickListener implements DialogInterface.OnClickListener {
	final InventoryInOut activity;

	FinishOnClickListener(InventoryInOut activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.finish();
	}
}
