/*
 * Button click handler that passes each click on to the quantity screen's submitQuantity() method.
 */
package com.dratefen.masterdata;

import android.view.View;

final class CloseClickListener implements View.OnClickListener {
	final productChangeQty activity;

	CloseClickListener(productChangeQty activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.submitQuantity();
	}
}
