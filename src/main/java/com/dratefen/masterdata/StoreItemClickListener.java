/*
 * Handles taps on the store list. In selection mode, set by extra "store_select", it returns the
 * tapped store with result code 3 and finishes. Otherwise a non-merchant account gets a toast, and
 * a merchant opens StoreDetail in edit mode with request code 1.
 */
package com.dratefen.masterdata;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import java.io.Serializable;

final class StoreItemClickListener implements AdapterView.OnItemClickListener {
	final Store store;

	StoreItemClickListener(Store store) {
		this.store = store;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (this.store.getIntent().getBooleanExtra("store_select", false)) {
			Intent i = new Intent();
			// The store travels as a Serializable extra, so the receiving activity gets a copy.
			i.putExtra("store", (Serializable) this.store.storeAdapter.getStores().get(position));
			this.store.setResult(3, i);
			this.store.finish();
		} else if (!this.store.account.IsMerchant) {
			Toast.makeText(this.store.context, "无此权限,请联系您老板！", Toast.LENGTH_SHORT).show();
		} else {
			Intent intent = new Intent(this.store, StoreDetail.class);
			intent.putExtra("intentType", "edit");
			intent.putExtra("store", (Serializable) this.store.storeAdapter.getStores().get(position));
			this.store.startActivityForResult(intent, 1);
		}
	}
}
