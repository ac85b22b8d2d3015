/*
 * Deletes a product category on a worker thread and reports the outcome to the owning CategoryEdit
 * through its editHandler. By default it deletes owner.category itself. With atype "secondInFirst"
 * it deletes the sub-category at owner.position in owner.category's sub-category list instead.
 * Success sends message 25 with the server's message, and failure sends 24.
 */
package com.dratefen.masterdata;

import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.dratefen.business.common.HttpResultObject;
import com.dratefen.business.data.M2ProductCategory;
import com.dratefen.bussiness.api.ProductCategoryApi;

final class CategoryDeleteTask implements Runnable {
	CategoryDeleteTask(CategoryEdit aCategoryEdit, String aatype) {
		super();
		owner = aCategoryEdit;
		atype = aatype;
	}

	public final void run() {
		Looper.prepare();

		owner.operType = "1";
		String[] delIDs = { String.valueOf(owner.category.getCategoryID()) };

		// The single default ID is replaced here, so owner.position must be a valid index into
		// getSecCategory(), or get throws.
		if (atype.equals("secondInFirst")) {
			Log.i("clickPosition index >>>>", owner.position + "");
			long id = ((M2ProductCategory) owner.category.getSecCategory().get(owner.position))
					.getCategoryID();
			delIDs = new String[] { String.valueOf(id) };
		}

		HttpResultObject result = ProductCategoryApi.Api(owner.context3)
				.doDeleteCategory(delIDs, owner.account.getMerchantID());

		if (result != null && result.Result) {
			Message msg = owner.editHandler.obtainMessage();
			Bundle bundle = new Bundle();
			bundle.putString("msg", result.ResultMsg);
			msg.setData(bundle);
			msg.what = 25;
			owner.editHandler.sendMessage(msg);

		} else {
			// A null result means no response object, so the fixed fallback text below is sent
			// instead of a server message.
			String error = result != null ? result.ResultMsg : null;
			Message msg = owner.editHandler.obtainMessage();
			Bundle bundle = new Bundle();
			if (error != null) {
				bundle.putString("msg", error);
			} else {
				bundle.putString("msg", "删除分类数据失败");
			}
			msg.setData(bundle);
			msg.what = 24;
			owner.editHandler.sendMessage(msg);

		}
		// The looper is quit before loop(), so loop() returns at once and the worker thread ends.
		Looper.myLooper().quit();
		Looper.loop();
	}

	final CategoryEdit owner;

	private final String atype;

}
