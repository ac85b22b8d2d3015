/*
 * Click listener for PurchaseDetail dialogs whose onClick ignores both the dialog and the chosen
 * button.
 */
package com.dratefen.purchase;

import android.content.DialogInterface;

/**
 * Record Detail dialog listener, does nothing
 */
final class PurchaseDetailEmptyClickListener implements DialogInterface.OnClickListener {
		
		final PurchaseDetail detail;
		
		PurchaseDetailEmptyClickListener(PurchaseDetail purchaseDetail) {
			this.detail = purchaseDetail;
		}
		
		public final void onClick(DialogInterface dialog, int which) {
		}
		
	}
