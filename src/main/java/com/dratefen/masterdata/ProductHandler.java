package com.dratefen.masterdata;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

/**
 * Handles Product worker results on the creating thread's looper.
 */
final class ProductHandler extends Handler {
	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 9: // 加载更多
			product.createProgressDialog();
			break;
		case 2:
			product.cancelProgressDialog();
			break;
		case 1:
			product.createProgressDialog();
			break;
		// Messages 3 and 4 both close the loading dialog; 3 also adds data, while 4 only refreshes
		// the adapter.
		case 3:
			product.dismissLoadingDialog();
			product.addData();
			break;
		case 4:
			product.dismissLoadingDialog();
			product.productAdapter.notifyDataSetChanged();
			break;
		case 13:
			product.cancelProgressDialog();
			Toast.makeText(product, R.string.product_failed, Toast.LENGTH_LONG)
					.show();
			break;
		}
	}

	final Product product;
	ProductHandler(Product s) {
		product = s;
	}
}
