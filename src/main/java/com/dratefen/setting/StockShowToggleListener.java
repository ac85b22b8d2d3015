/*
 * Turns the stockBox state into "Y" or "N" and keeps it in AppDeclare.shopName. It then writes it
 * both to the given account's merchant row in UMerchantDB and to the default preferences under
 * fukuncun.
 */
package com.dratefen.setting;

import android.preference.PreferenceManager;
import android.view.View;

import com.dratefen.business.data.M2Account;
import com.dratefen.business.database.UMerchantDB;
import com.dratefen.utils.AppDeclare;

final class StockShowToggleListener implements View.OnClickListener {

    final CommonUseSetting commonSetting;
    private final M2Account account;


    StockShowToggleListener(CommonUseSetting activity,M2Account account) {
        this.commonSetting = activity;
        this.account=account;
    }

    @Override
    public void onClick(View v) {
        // Both branches make the same database call; only the stored letter differs.
        if (commonSetting.stockBox.isChecked()) {
            AppDeclare.shopName = "Y";
            UMerchantDB.getInstance(commonSetting.context).updateIsShowStock(AppDeclare.shopName,account.getMerchantID());
        } else {
            AppDeclare.shopName = "N";
            UMerchantDB.getInstance(commonSetting.context).updateIsShowStock(AppDeclare.shopName,account.getMerchantID());
        }
        // Runs after either branch, so on each click the preferences get the same letter as the
        // database.
        PreferenceManager.getDefaultSharedPreferences(commonSetting).edit().putString("fukuncun", AppDeclare.shopName).commit();
    }
}
