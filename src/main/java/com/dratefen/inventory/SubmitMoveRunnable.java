/*
 * Submits the screen's current stock transfer sheet off the UI thread. When a network is
 * available, it posts the sheet through InventoryTransApi. It then hands the result, which is null
 * when offline, and the sheet to the transfer sheet database, and signals code 2 to the screen's
 * handler.
 */
package com.dratefen.inventory;

import com.dratefen.business.common.HttpResultObject;
import com.dratefen.business.database.MStockTransferSheetDB;
import com.dratefen.bussiness.api.InventoryTransApi;
import com.dratefen.utils.NetworkUtils;

final class SubmitMoveRunnable implements Runnable {
	final InventoryMove move;

	/* constructor */
	SubmitMoveRunnable(InventoryMove inventoryMove) {
		move = inventoryMove;
	}

	public final void run() {
		HttpResultObject result = null;

		if (NetworkUtils.isNetworkAvailable(move))
			result = InventoryTransApi.Api(move).addInventoryMove(
					move.transferSheet);
		else
			result = null;
		// Runs whether or not the upload happened, so the sheet reaches the database with a null
		// result when offline.
		MStockTransferSheetDB.getInstance(move).operDB("create_product", result,
				move.transferSheet);
		// Code 2 is posted after 1 ms, so the form reset runs on the handler's thread instead of
		// this worker thread.
		move.resultHandler.sendEmptyMessageDelayed(2, 1L);
	}
}
