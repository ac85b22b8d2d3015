/*
 * Click listener that only dismisses the dialog given at construction and leaves the partner
 * screen as it is.
 */
package com.dratefen.masterdata;

import android.app.Dialog;
import android.view.View;

/**
 * 关闭对话框的监听器
 */
final class DismissDialogListener implements View.OnClickListener {
	private final Dialog dialog;

	DismissDialogListener(Partner partner, Dialog dialog) {
		this.partner = partner;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		dialog.dismiss();
	}

	final Partner partner;
}
