package com.dratefen.inventory;

import com.dratefen.business.database.ProductDB;

/**
 * Loads the rows matching the text off the UI thread.
 */
final class PanDianSearchRunnable implements Runnable {
	final HistorySearchWatcher searchWatcher;
	private final CharSequence s;

	PanDianSearchRunnable(HistorySearchWatcher he, CharSequence s) {
		this.searchWatcher = he;
		this.s = s;
	}

	@Override
	public void run() {
		searchWatcher.activity.rows =  ProductDB.getInstance(
				searchWatcher.activity).getPanDian(searchWatcher.activity.merchantId,s.toString());
		// rows is swapped on this thread. The list only changes once the handler processes message
		// 16.
		searchWatcher.activity.uiHandler
				.sendEmptyMessage(16);
	}
}
