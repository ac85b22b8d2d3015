/*
 * Worker-thread task that loads one page of the merchant's stores from StoreDB into
 * authEmployeeSetting1 and reports back through uiHandler. It fills a new storeSearch with the
 * keyword, page and sort values, and takes MerchantID from the account saved in the "userAccont"
 * preferences. It then refills stores and sends message 19 with the store names, or message 13
 * when the query returns nothing. searchPending is false while it runs and true once it has
 * reported.
 */
package com.dratefen.setting;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.Message;

import com.dratefen.business.data.M2Account;
import com.dratefen.business.data.M2Store;
import com.dratefen.business.database.StoreDB;
import com.dratefen.business.search.StoreSearch;
import com.dratefen.utils.AccountUtils;

import java.util.ArrayList;
import java.util.List;

// 获取门店信息Runnable
final class StoreSearchTask implements Runnable {
    StoreSearchTask(authEmployeeSetting1 activity, String keyWord) {
        this.activity = activity;
        this.keyWord = keyWord;
    }

    @Override
    public final void run() {
        Looper.prepare();
        activity.searchPending = false;
        activity.storeSearch = new StoreSearch();
        // UserID is set only for accounts that are not merchants; for a merchant it keeps
        // StoreSearch's default.
        if (!activity.newAccount.getIsMerchant()) {
            activity.storeSearch.UserID = activity.newAccount.getUserID();
        }
        activity.storeSearch.KeyWord = keyWord;
        activity.storeSearch.PageIndex = activity.pageStart;
        activity.storeSearch.PageSize = activity.pageSize;
        activity.storeSearch.SortBy = "CreatedOn,Name";
        activity.storeSearch.Order = "DESC,ASC";
        SharedPreferences preferences = activity.getSharedPreferences(
                "userAccont", Context.MODE_PRIVATE);
        String AccountInfoStr = preferences.getString(
                "M2Account", "");

        // If no account was saved, MerchantID keeps its default and the query below still runs
        // with that value.
        if (AccountInfoStr != null && AccountInfoStr != ""
                && AccountInfoStr.length() > 0) {
            M2Account mAccount = AccountUtils
                    .decodeAccount(AccountInfoStr);
            System.out.println("MerchantID----"+mAccount.getMerchantID());
            //获取商户MerchantID
            activity.storeSearch.MerchantID = mAccount.getMerchantID();
        }
        // stores is emptied before the query, so when the query returns no stores the list stays
        // empty.
        activity.stores.clear();
        List<M2Store> stores = StoreDB.getInstance(activity)
                .GetStoresByUmerchant(activity.storeSearch.MerchantID, activity.pageStart, activity.pageSize);
        if (stores != null && stores.size() > 0) {
            List<String> storeNames = new ArrayList<String>();
            int count = stores.size();
            for (int i = 0; i < count; i++) {
                M2Store store = stores.get(i);
                // Stores whose LStoreID is 0 are left out of both lists, so stores and storeNames
                // keep the same order and length. For example, rows with LStoreID 4, 0 and 9 end
                // up at positions 0 and 1 for ids 4 and 9.
                if (store.LStoreID != 0) {
                    activity.stores.add(store);
                    storeNames.add(store.getName());
                }
            }
            Message message = new Message();
            message.what = 19;
            message.obj = storeNames;
            activity.uiHandler.sendMessage(message);
        } else {
            activity.uiHandler.sendEmptyMessageDelayed(13, 1);
        }
        activity.searchPending = true;
        Looper.myLooper().quit();
        Looper.loop();
    }

    final authEmployeeSetting1 activity;
    private final String keyWord;
}
