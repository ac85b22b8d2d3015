/*
 * Opens OrderDetails for a tapped row of the move history list. It passes the matching entry from
 * displayedSheets with intentType "stock_move" and records the tapped position on the history
 * screen.
 */
package com.dratefen.inventory;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.dratefen.act.OrderDetails;

final class HistoryItemClickListener2 implements AdapterView.OnItemClickListener {
	final InventoryMoveHistory history;

	/* constructor */
	HistoryItemClickListener2(InventoryMoveHistory moveHistory) {
		history = moveHistory;
	}

	public final void onItemClick(AdapterView<?> adapterView, View v, int position,
			long id) {
		// Recorded before launching, so the position is still available when the started activity
		// returns.
		history.selectedPosition = position;

		Intent intent = new Intent(history, OrderDetails.class);
		intent.putExtra("intentType", "stock_move");
		// The position indexes displayedSheets directly, so that list must stay in the same order
		// as the list rows.
		intent.putExtra("stock_move",
				history.displayedSheets.get(position));
		history.startActivityForResult(intent, 2);
	}
}
