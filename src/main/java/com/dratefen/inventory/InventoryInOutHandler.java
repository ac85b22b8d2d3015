/*
 * Main-thread handler for the InventoryInOut screen that maps message codes to UI updates. These
 * cover the loading indicator, success and failure toasts, the store name and product lookup
 * results. Code 2, posted by both stock uploaders, hides the indicator, resets the sheet and
 * reports success.
 */
package com.dratefen.inventory;


import com.dratefen.R;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.dratefen.business.data.M2Product;
import com.dratefen.utils.CommonUtils;

final class InventoryInOutHandler extends Handler {
	final InventoryInOut activity;

	InventoryInOutHandler(InventoryInOut activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			activity.showLoading();
			break;
		case 2:
			activity.hideLoading();
			activity.resetSheet();
			Toast.makeText(activity, activity.getString(R.string.stock_operation_success), Toast.LENGTH_LONG).show();
			break;
		case 4:
			Toast.makeText(activity, R.string.no_network, Toast.LENGTH_LONG).show();
			break;
		case 5:
			activity.hideLoading();
			Toast.makeText(activity, activity.getString(R.string.stock_operation_failed), Toast.LENGTH_LONG).show();
			break;
		case 6: {
			// An empty store name leaves the current label unchanged.
			if (!TextUtils.isEmpty(activity.store.Name)) {
				activity.storeNameText.setText(activity.store.Name);
			}
			break;
		}
		case 12:
			activity.hideLoading();
			activity.product = (M2Product) msg.obj;
			// Each lookup result is appended to selectedProducts, null included;
			// ProductItemClickListener reads this list by row position, so its order must match
			// the rows.
			activity.selectedProducts.add(activity.product);
			if (activity.product != null) {
				activity.productNameView.setText(activity.product.getName());
				// Barcode and SKU are overwritten only when the product has a value, so text
				// already typed stays otherwise; the price is always replaced.
				if (!TextUtils.isEmpty(activity.product.getBarcode())) {
					activity.barcodeEdit.setText(activity.product.getBarcode());
				}
				if (!TextUtils.isEmpty(activity.product.getSKU())) {
					activity.skuEdit.setText(activity.product.getSKU());
				}
				activity.priceEdit.setText(CommonUtils.roundTo2Decimals(activity.product.getPriceCost()));
			}
			break;
		case 13:
			activity.hideLoading();
			Toast.makeText(activity, R.string.no_product, Toast.LENGTH_LONG).show();
			break;
		case 15: {
			Toast.makeText(activity, activity.getString(R.string.product_quantity_invalid), Toast.LENGTH_LONG).show();
			break;
		}
		case 16: {
			Toast.makeText(activity, R.string.inventory_in_exceed_limit, Toast.LENGTH_LONG).show();
			break;
		}
		default:
			break;
		}
	}
}
