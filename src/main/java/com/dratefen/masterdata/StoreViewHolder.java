/*
 * Holds one store row's name, code and address views so that recycled rows skip findViewById.
 */
package com.dratefen.masterdata;

import android.widget.TextView;

final class StoreViewHolder {
	final Store store;
	TextView addressView;
	TextView codeView;
	TextView nameView;

	StoreViewHolder(Store store) {
		this.store = store;
	}
}
