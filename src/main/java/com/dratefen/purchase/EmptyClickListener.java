/*
 * Dialog button listener whose click body is empty, so choosing that button runs no code of its
 * own.
 */
package com.dratefen.purchase;

import android.content.DialogInterface;

final class EmptyClickListener implements DialogInterface.OnClickListener {
	public void onClick(DialogInterface dialog, int whichButton) {
	}

	EmptyClickListener(Purchase purchase) {
		super();
		this.purchase = purchase;
	}

	final Purchase purchase;
}
