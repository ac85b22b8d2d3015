/*
 * Saves owner.category with the entered name through addSecondCategory on a worker thread. It
 * reports through editHandler like the other category tasks. Message 10 shows the progress dialog,
 * 6 reports success with a toast and goes back, and 7 reports failure with the server's message or
 * a fixed text.
 */
package com.dratefen.masterdata;

import android.os.Bundle;
import android.os.Looper;
import android.os.Message;

import com.dratefen.business.common.HttpResultObject;
import com.dratefen.business.data.M2ProductCategory;
import com.dratefen.bussiness.api.ProductCategoryApi;

final class SecondCategoryAddTask implements Runnable {
	SecondCategoryAddTask(CategoryEdit aCategoryEdit, String amcategoryName) {
		super();
		owner = aCategoryEdit;
		mcategoryName = amcategoryName;
	}

	public final void run() {
		Looper.prepare();
		owner.editHandler.sendEmptyMessageDelayed(10, 1);
		// params is the same object as owner.category, so setName changes the screen's category
		// even when the request fails.
		M2ProductCategory params = owner.category;
		params.setName(mcategoryName);

		HttpResultObject result = ProductCategoryApi.Api(owner.context3)
				.addSecondCategory(params);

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
			// A null result carries no message, so the fallback text is used.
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

		// The looper is quit before loop(), so loop() returns at once and the thread ends.
		Looper.myLooper().quit();
		Looper.loop();
	}

	final CategoryEdit owner;

	private final String mcategoryName;

}
