/*
 * Handles a dialog button whose click does nothing, so pressing it only lets the dialog close on
 * its own.
 */
package com.dratefen.report;

import android.content.DialogInterface;

final class ReportPayDetailCancelListener implements
		DialogInterface.OnClickListener {

	final ReportPayDetail detail;

	ReportPayDetailCancelListener(final ReportPayDetail detail) {
		this.detail = detail;
	}

	@Override
	public final void onClick(DialogInterface dialog, int id) {
		// 什么也不做
	}
}
