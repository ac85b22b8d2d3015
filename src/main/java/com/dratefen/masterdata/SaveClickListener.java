/*
 * Button click handler that passes each click on to the quantity screen's cancel() method.
 */
package com.dratefen.masterdata;

import android.view.View;

final class SaveClickListener implements View.OnClickListener {
	final productChangeQty activity;

	SaveClickListener(productChangeQty activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.cancel();
	}
}
