/*
 * On the dialog button, clears the current sheet and resets the item label and both totals. It
 * then opens the store screen in selection mode and expects a result under request code 1.
 */
package com.dratefen.purchase;

import android.content.DialogInterface;
import android.content.Intent;

import com.dratefen.masterdata.Store;

final class StoreSelectClickListener implements DialogInterface.OnClickListener {
	StoreSelectClickListener(Purchase purchase1) {
		super();
		purchase = purchase1;
	}
	
	public final void onClick(DialogInterface dialog, int i) { 
		purchase.clearSheet();
		purchase.itemCountText.setText("添加商品");
		purchase.totalText.setText("0.0");
		purchase.paidEditText.setText("0.0");
		Intent intent = new Intent();
		intent.setClass(purchase, Store.class);
		intent.putExtra("store_select", true);
		purchase.startActivityForResult(intent, 1);
	}
	
	final Purchase purchase;
}
