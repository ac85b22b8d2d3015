/*
 * Main-thread handler for the InventoryCheck screen that maps message codes to UI changes. These
 * are showing or hiding the loading indicator, toasts for no network or a failed product load, and
 * filling the product fields. Code 2, which InventoryCheckUploader posts after saving, also clears
 * the product fields.
 */
package com.dratefen.inventory;


import com.dratefen.R;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.dratefen.business.data.M2Product;
import com.dratefen.utils.CommonUtils;

final class InventoryCheckHandler extends Handler {
	final InventoryCheck activity;

	InventoryCheckHandler(InventoryCheck activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			InventoryCheck.showLoading(activity);
			break;
		case 2:
			InventoryCheck.hideLoading(activity);
			InventoryCheck.clearProductFields(activity);
			break;
		case 4:
			Toast.makeText(activity, R.string.no_network, Toast.LENGTH_LONG).show();
			break;
		case 5:
			InventoryCheck.hideLoading(activity);
			break;
		case 12:
			InventoryCheck.hideLoading(activity);
			M2Product product = (M2Product) msg.obj;
			// A null product only hides the indicator, so the activity keeps its previous product
			// id, price and field text.
			if (product != null) {
				System.out.println("ProductID--" + product.ProductID);
				activity.productId = product.ProductID;
				activity.lProductId = product.LProductID;
				activity.price = product.PriceCost;
				activity.quantityView.setText(CommonUtils
						.roundTo2Decimals(product.getQty()));
				activity.productView.setText(product.getName());
			}

			break;
		case 13:
			InventoryCheck.hideLoading(activity);
			Toast.makeText(activity, R.string.product_load_failed, Toast.LENGTH_LONG).show();
			break;
		case 21:
			activity.summaryView.setText(R.string.msg_loading_stock);
			InventoryCheck.showLoading(activity);
			break;
		default:
			break;
		}
	}

}
