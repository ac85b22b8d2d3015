/*
 * Runs off the UI thread to load the current merchant's staff accounts from the local UMStaffDB
 * into userDisplay.accountList, building a parallel display.items list of role names. It reports
 * back through display.handler: message 6 when a list was obtained, and 7 when the query returned
 * null or there is no current account.
 */
package com.dratefen.setting;

import android.os.Looper;

import com.dratefen.business.data.M2Account;
import com.dratefen.business.data.UMRole;
import com.dratefen.business.database.UMStaffDB;
import com.dratefen.business.search.AccountSearch;

import java.util.List;

/**
 * 加载帐号列表线程
 */
final class AccountLoadTask implements Runnable {
    final userDisplay display;

    AccountLoadTask(userDisplay activity) {
        this.display = activity;
    }

    @Override
    public void run() {
        Looper.prepare();
        // Create Account Search
        AccountSearch accountSearch = new AccountSearch();
        // PageIndex and PageSize are filled from the activity, but only MerchantID is passed on to
        // querystaffs.
        accountSearch.KeyWord = "";
        accountSearch.PageIndex = display.pageNumber;
        accountSearch.PageSize = display.pageSize;
        if (display.currentAccount != null) {
            accountSearch.MerchantID = display.currentAccount.getMerchantID();
            display.accountList = UMStaffDB.getInstance(display.context).querystaffs(
                    accountSearch.MerchantID);
            // Adds one entry per account, either its first role's name or an empty string when it
            // has no roles, so items stays aligned by index with accountList for
            // AccountListAdapter.
            if (display.accountList != null && display.accountList.size() > 0) {
                for (M2Account account : display.accountList) {
                    List<UMRole> roles = account.getUmRoles();
                    if (roles != null && roles.size() > 0) {
                        display.items.add((roles.get(0)).RoleName);
                        continue;
                    }
                    display.items.add("");
                }
            }
            // An empty but non-null list still counts as success and leads to an adapter with no
            // rows.
            if (display.accountList != null) {
                display.handler.sendEmptyMessage(6);
            } else {
                // Query Fail
                display.handler.sendEmptyMessage(7);
            }
            Looper.myLooper().quit();
            Looper.loop();
        } else {
            // Query Fail
            display.handler.sendEmptyMessage(7);
        }
    }

}
