/*
 * Dialog button listener whose click body is empty, so choosing that button runs no code of its
 * own.
 */
package com.dratefen.purchase;

import android.content.DialogInterface;

final class CancelClickListener2 implements DialogInterface.OnClickListener {

	CancelClickListener2(Purchase purchase) {
		super();
		this.purchase = purchase;
	}

	public void onClick(DialogInterface dialog, int i) {		
	}

	final Purchase purchase;
}
