/*
 * Handles the confirm button of a delete dialog: it asks the screen to show loading, then runs
 * ReportPayDetailDeleter on a new background thread.
 */
package com.dratefen.report;

import android.content.DialogInterface;

final class ReportPayDetailDeleteListener implements
		DialogInterface.OnClickListener {

	final ReportPayDetail detail;

	ReportPayDetailDeleteListener(final ReportPayDetail detail) {
		this.detail = detail;
	}

	@Override
	public final void onClick(DialogInterface dialog, int id) {
		// Message 8 makes ReportPayDetailHandler set the header to the loading text and show the
		// loading view.
		detail.handler.sendEmptyMessageDelayed(8, 1);

		Thread deleteThread = new Thread(
				new ReportPayDetailDeleter(ReportPayDetailDeleteListener.this));

		deleteThread.start();

	}
}
