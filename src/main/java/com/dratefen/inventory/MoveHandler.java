/*
 * Applies results from worker threads to the InventoryMove screen, switching on msg.what. Code 1
 * shows progress, 5 reports a failed save, 12 sets the found product, 13 reports that no product
 * was found, 2 resets the form after a successful save and 4 reports that there is no network.
 * Other codes are ignored.
 */
package com.dratefen.inventory;

import com.dratefen.R;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.dratefen.business.data.M2Product;

final class MoveHandler extends Handler {
	final InventoryMove move;

	/* constructor */
	MoveHandler(InventoryMove inventoryMove) {
		move = inventoryMove;
	}

	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			move.showProgress();
			break;

		case 5:
			move.hideProgress();
			Toast.makeText(move, R.string.save_fail, Toast.LENGTH_LONG).show();
			break;

		case 12:
			move.hideProgress();
			// msg.obj must be an M2Product or null; null clears the product field and leaves the
			// product view unchanged.
			move.product = (M2Product) msg.obj;
			if (move.product != null) {
				System.out.println("2--" + move.product.Barcode);
				move.productView.setText(move.product.Name);
			}
			break;

		case 13:
			move.hideProgress();
			Toast.makeText(move, R.string.no_product, Toast.LENGTH_SHORT).show();
			break;

		// SubmitMoveRunnable sends this code after a submit. It clears both stores, the product,
		// the quantity and the note, and restores the required-field hints.
		case 2:
			move.hideProgress();
			move.clearFromStore();
			move.clearToStore();
			move.product = null;
			move.productView.setText("");
			move.productView.setHint(R.string.must);
			move.fromStoreView.setText("");
			move.fromStoreView.setHint(R.string.must);
			move.toStoreView.setText("");
			move.toStoreView.setHint(R.string.must);
			move.quantityInput.setText("");
			move.quantityInput.setHint(R.string.must);
			move.noteInput.setText("");

			Toast.makeText(move, R.string.save_success, Toast.LENGTH_LONG).show();
			break;

		// This is the only handled case that leaves the progress indicator as it is.
		case 4:
			Toast.makeText(move, R.string.no_network, Toast.LENGTH_LONG).show();
			break;
		}
	}
}
