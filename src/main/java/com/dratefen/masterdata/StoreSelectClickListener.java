/*
 * Opens the Store list in selection mode with request code 1, so the tapped store comes back to
 * onActivityResult with result code 3.
 */
package com.dratefen.masterdata;

import android.content.Intent;
import android.view.View;

final class StoreSelectClickListener implements View.OnClickListener {
	final productChangeQty activity;

	StoreSelectClickListener(productChangeQty activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, Store.class);
		intent.putExtra("store_select", true);

		activity.startActivityForResult(intent, 1);
	}
}
