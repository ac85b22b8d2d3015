/*
 * Creates a new top-level category on a worker thread from the entered name and the sub-categories
 * collected in owner.secCategories. The merchant ID comes from the stored account. Status "Y" and
 * parent ID 0 are set before the object goes to addFirstCategory. The result reaches editHandler
 * as 6 (toast and leave the screen) or 7 (failure with the server's message or a fallback text).
 */
package com.dratefen.masterdata;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.dratefen.business.common.HttpResultObject;
import com.dratefen.business.data.M2ProductCategory;
import com.dratefen.bussiness.api.ProductCategoryApi;
import com.dratefen.utils.AccountUtils;

final class FirstCategoryAddTask implements Runnable {
	FirstCategoryAddTask(CategoryEdit aCategoryEdit, String amcategoryName) {
		super();
		owner = aCategoryEdit;
		mcategoryName = amcategoryName;
	}

	public final void run() {
		Looper.prepare();
		// Message 10 is sent before the name check, so the dialog is shown even for an empty name.
		owner.editHandler.sendEmptyMessageDelayed(10, 1);
		if (!TextUtils.isEmpty(mcategoryName)) {

			M2ProductCategory category = new M2ProductCategory();

			SharedPreferences preferences = owner.getSharedPreferences(
					"userAccont", 0);
			String old_account = preferences.getString("M2Account", "");

			// The != test compares references; the length check is what leaves MerchantID unset
			// for an empty stored account.
			if (old_account != null && old_account != ""
					&& old_account.length() > 0) {
				category.setMerchantID(AccountUtils.decodeAccount(old_account).getMerchantID());
			}
			category.setName(mcategoryName);
			category.setStatus("Y");
			category.setParentID(0L);

			// An empty sub-category list is sent as null rather than as an empty list.
			if (owner.secCategories.size() > 0) {
				category.setSecCategory(owner.secCategories);
			} else {
				category.setSecCategory(null);
			}

			HttpResultObject result = ProductCategoryApi.Api(owner.context3)
					.addFirstCategory(category);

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
			// Quit and loop run only in this branch; the empty-name branch returns without
			// entering the loop.
			Looper.myLooper().quit();
			Looper.loop();
		} else {
			// The Toast is shown on the UI thread.
			owner.runOnUiThread(new Runnable() {
				public void run() {
					Toast.makeText(owner.context3, "分类名不能为空", Toast.LENGTH_LONG).show();
				}
			});

		}
	}

	final CategoryEdit owner;

	private final String mcategoryName;

}
