/*
 * Handler that maps message codes from the product screen's tasks to progress display, count
 * updates, adapter creation or refresh, and a failure toast. Codes 1 and 9 show progress, and 2
 * hides it.
 */
package com.dratefen.masterdata;


import com.dratefen.R;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

final class ProductHandler extends Handler {
	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 9: // 加载更多
			product.showProgress();
			break;
		case 2:
			product.hideProgress();
			break;
		case 1:
			product.showProgress();
			break;
		// Messages 3 and 4 both update the count; 3 also builds the adapter, while 4 only refreshes
		// the adapter.
		case 3:
			product.updateCount();
			product.initAdapter();
			break;
		case 4:
			product.updateCount();
			product.productAdapter.notifyDataSetChanged();
			break;
		// Failure code: progress is hidden before the product_failed toast.
		case 13:
			product.hideProgress();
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
