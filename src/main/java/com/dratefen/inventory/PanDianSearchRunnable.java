/*
 * Runs the same ProductDB reload as PanDianLoadRunnable, but uses the text captured when the
 * watcher fired rather than the field's current text, then posts message 16.
 */
package com.dratefen.inventory;

import com.dratefen.business.database.ProductDB;

final class PanDianSearchRunnable implements Runnable {
	final HistorySearchWatcher searchWatcher;
	private final CharSequence text;

	PanDianSearchRunnable(HistorySearchWatcher searchWatcher, CharSequence text) {
		this.searchWatcher = searchWatcher;
		this.text = text;
	}

	@Override
	public void run() {
		searchWatcher.activity.rows =  ProductDB.getInstance(
				searchWatcher.activity).getPanDian(searchWatcher.activity.merchantId,text.toString());
		searchWatcher.activity.uiHandler
				.sendEmptyMessage(16);
	}
}
