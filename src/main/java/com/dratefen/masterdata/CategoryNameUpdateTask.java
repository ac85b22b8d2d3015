/*
 * Renames owner.category and submits the whole object through addFirstCategory on a worker thread.
 * It uses the same message protocol as the add tasks. Message 10 shows the progress dialog, 6
 * reports success and leaves the screen, and 7 reports failure with the server's message or a
 * fixed text.
 */
package com.dratefen.masterdata;

import android.os.Bundle;
import android.os.Looper;
import android.os.Message;

import com.dratefen.business.common.HttpResultObject;
import com.dratefen.bussiness.api.ProductCategoryApi;

final class CategoryNameUpdateTask implements Runnable {
	CategoryNameUpdateTask(CategoryEdit aCategoryEdit, String amcategoryName) {
		super();
		owner = aCategoryEdit;
		mcategoryName = amcategoryName;
	}

	public final void run() {
		Looper.prepare();
		// Posted before the blocking request, so the dialog appears while it runs.
		owner.editHandler.sendEmptyMessageDelayed(10, 1);

		// The name is set on the shared owner.category before the request, so it stays changed
		// even when the request fails.
		owner.category.setName(mcategoryName);

		HttpResultObject result = ProductCategoryApi.Api(owner.context3)
				.addFirstCategory(owner.category);

		// 分支： 提交状态成功
		if (result != null && result.Result) {
			Message msg = owner.editHandler.obtainMessage();
			Bundle bundle = new Bundle();
			bundle.putString("msg", result.ResultMsg);
			msg.setData(bundle);
			msg.what = 6;
			owner.editHandler.sendMessage(msg);
		}

		else {
			String error = result != null ? result.ResultMsg : null;
			Message msg = owner.editHandler.obtainMessage();
			Bundle bundle = new Bundle();
			if (error != null) {
				bundle.putString("msg", error);
			} else {
				bundle.putString("msg", "新建或修改分类数据失败");
			}
			msg.setData(bundle);
			msg.what = 7;
			owner.editHandler.sendMessage(msg);
		}

		// Quitting first makes loop() return at once, so the thread ends.
		Looper.myLooper().quit();
		Looper.loop();
	}

	final CategoryEdit owner;

	private final String mcategoryName;

}
