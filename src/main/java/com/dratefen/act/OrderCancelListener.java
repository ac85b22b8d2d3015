/*
 * Dialog click handler for OrderDetails whose onClick takes no action for any button or dialog.
 */
package com.dratefen.act;

import android.content.DialogInterface;

final class OrderCancelListener implements DialogInterface.OnClickListener{

	final OrderDetails activity;
	OrderCancelListener(OrderDetails activity) {
		this.activity = activity;
	}
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		
	}

}
