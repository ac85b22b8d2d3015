package com.dratefen.masterdata;

import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;

final class ProductCategoryHandler extends Handler {
	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		// Cases 1, 4 and 11 call isShowing on progressDialog3, so it must already exist, for
		// example from message 10.
		case 1:
			if (category.progressDialog3.isShowing()) {
				category.progressDialog3.dismiss();
			}
			category.DisplayridData();
			break;
		case 4: // 产品分类列表数据更新完成后隐藏提示框
			if (category.progressDialog3.isShowing()) {
				category.progressDialog3.dismiss();
			}
			category.categoryAdapter.notifyDataSetChanged();
			// The loading footer is removed after each list update.
			category.categoryList.removeFooterView(category.loadingLayout);
			break;
		case 10:
			// Every message 10 replaces progressDialog3 with a new cancelable dialog.
			category.progressDialog3 = new ProgressDialog(category);
			category.progressDialog3.setCancelable(true);
			category.progressDialog3.setMessage("请求中...");
			category.progressDialog3.show();
			break;
		case 11:
			if (category.progressDialog3.isShowing())
				category.progressDialog3.dismiss();
			break;
		}
	}

	final ProductCategory category;

	ProductCategoryHandler(ProductCategory ProductCategoryPage) {
		category = ProductCategoryPage;
	}
}
