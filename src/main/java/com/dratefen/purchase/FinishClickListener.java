/*
 * Dialog button listener that closes the purchase screen by calling finish on it when the button
 * is clicked.
 */
package com.dratefen.purchase;

import android.content.DialogInterface;

final class FinishClickListener implements DialogInterface.OnClickListener{
	FinishClickListener(Purchase purchase) {
		super();
		this.purchase = purchase;
	}

	public void onClick(DialogInterface dialog, int i) {
		purchase.finish();		
	}

	final Purchase purchase;
}
