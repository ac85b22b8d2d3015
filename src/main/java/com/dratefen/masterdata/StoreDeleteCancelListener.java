/*
 * Dialog button handler whose click does nothing. It keeps a StoreDetail reference but never reads
 * it.
 */
package com.dratefen.masterdata;

import android.content.DialogInterface;

final class StoreDeleteCancelListener implements DialogInterface.OnClickListener {
	final StoreDetail detail;

	StoreDeleteCancelListener(StoreDetail detail) {
		this.detail = detail;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
