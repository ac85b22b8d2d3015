package com.dratefen.masterdata;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.dratefen.business.common.HttpResultObject;
import com.dratefen.business.data.M2Account;
import com.dratefen.business.data.M2ProductCategory;
import com.dratefen.business.database.CategoryDB;
import com.dratefen.bussiness.api.ProductCategoryApi;
import com.dratefen.utils.AccountUtils;
import com.dratefen.utils.CommonUtils;
import com.dratefen.utils.NetworkUtils;

import org.json.JSONObject;

/**
 * Creates a first-level category locally and, when online, on the server. It reports back through
 * categoryHandler.
 */
final class ProductCategory1CreateTask implements Runnable {
    final ProductCategory1 activity;
    private final String name;

    ProductCategory1CreateTask(ProductCategory1 activity, String name) {
        this.activity = activity;
        this.name = name;
    }

    public final void run() {
        HttpResultObject result = null;
        // A Looper is prepared on this worker thread; the toast is shown through categoryHandler. Looper.prepare
        // throws if the thread already has one, so each run needs a fresh thread.
        Looper.prepare();
        if (TextUtils.isEmpty(this.name)) {
            this.activity.categoryHandler.post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(ProductCategory1CreateTask.this.activity.context6, "分类名不能为空", Toast.LENGTH_LONG).show();
                }
            });
        } else {
            M2ProductCategory category = new M2ProductCategory();
            String accountData = this.activity.getSharedPreferences("userAccont", Context.MODE_PRIVATE).getString("M2Account", "");
            M2Account account;
            // When no account is stored, the merchant ID and creator fields stay unset.
            if (accountData != null && accountData != "" && accountData.length() > 0) {
                account = AccountUtils.decodeAccount(accountData);
                category.setMerchantID(account.getMerchantID());
                category.CreatedBy = account.Account;
                category.CreatedOn = CommonUtils.getCurrentDateTime();
            }

            category.setName(this.name);
            category.setStatus("Y");
            category.IsValid = "Y";
            // A parent of 0 with no sub-categories is the shape sent to addFirstCategory.
            category.setParentID(0L);
            category.setSecCategory(null);
            // When isOKData is false, message 41 is sent, which the handler shows as an existing
            // category.
            if (CategoryDB.getInstance(this.activity).isOKData(category)) {
                if (NetworkUtils.isNetworkAvailable(this.activity)) {
                    result = ProductCategoryApi.Api(this.activity.context6).addFirstCategory(category);
                }

                // The category is stored locally whether or not the server call ran. result stays
                // null when offline.
                CategoryDB.getInstance(this.activity).insertAndUpdateForMasdata(category, "create_product", result);
                // Queue the insert for a later sync when the server could not be reached
                if (!NetworkUtils.isNetworkAvailable(this.activity.context6) || result == null || !result.Result) {
                    // Exceptions while queuing are dropped, and the success message is still sent.
                    try {
                        JSONObject data = new JSONObject();
                        CategoryDB.getInstance(this.activity).doOperate(CommonUtils.getCurrentDateTime(), "Insert", "M2ProductCategory", data, category.LCategoryID, category, "true");
                    } catch (Exception e) {
                    }
                }

                Message message = this.activity.categoryHandler.obtainMessage();
                Bundle bundle = new Bundle();
                bundle.putString("msg", "新建分类成功");
                message.setData(bundle);
                // Message 6 makes the handler clear the input and reload the list.
                message.what = 6;
                this.activity.categoryHandler.sendMessage(message);
            } else {
                this.activity.categoryHandler.sendEmptyMessageDelayed(41, 1L);
            }

            // The looper is quit first, so loop returns at once and this thread ends after
            // sending.
            Looper.myLooper().quit();
            Looper.loop();
        }

    }
}
