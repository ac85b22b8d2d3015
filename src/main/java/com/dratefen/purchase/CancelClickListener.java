/*
 * Dialog button handler that keeps a reference to a payment detail screen and runs no code of its
 * own when a button is clicked.
 */
package com.dratefen.purchase;

import android.content.DialogInterface;

final class CancelClickListener  implements
DialogInterface.OnClickListener {
	
	final PaymentDetail detail;
	@Override
	public final void onClick(DialogInterface dialog, int i) {
	}
	
	CancelClickListener(PaymentDetail detail)
	{
		this.detail = detail;
	}

}
