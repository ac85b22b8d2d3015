package com.dratefen.masterdata;

import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;

final class ProductCategoryHandler extends Handler {
	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		// Cases 1, 4 and 11 call isShowing on progressDialog, so it must already exist, for
		// example from message 10.
		case 1:
			if (category.progressDialog.isShowing()) {
				category.progressDialog.dismiss();
			}
			ProductCategory.showCategories(category);
			break;
		case 4: // 产品分类列表数据更新完成后隐藏提示框
			if (category.progressDialog.isShowing()) {
				category.progressDialog.dismiss();
			}
			category.categoryListAdapter.notifyDataSetChanged();
			// The loading footer is removed after each list update.
			category.categoryListView.removeFooterView(category.loadingLayout);
			break;
		case 10:
			// Every message 10 replaces progressDialog with a new cancelable dialog.
			category.progressDialog = new ProgressDialog(category);
			category.progressDialog.setCancelable(true);
			category.progressDialog.setMessage("请求中...");
			category.progressDialog.show();
			break;
		case 11:
			if (category.progressDialog.isShowing())
				category.progressDialog.dismiss();
			break;
		}
	}

	final ProductCategory category;

	ProductCategoryHandler(ProductCategory ProductCategoryPage) {
		category = ProductCategoryPage;
	}
}
