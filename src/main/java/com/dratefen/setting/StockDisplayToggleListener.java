/*
 * Click handler for MainSetting's stock checkbox. It turns the checked state into "Y" or "N" and
 * stores that value in AppDeclare.shopName. It then writes the value to the merchant database for
 * the current account's merchant ID and to preferences under "fukuncun".
 */
package com.dratefen.setting;

import android.view.View;

import com.dratefen.business.database.UMerchantDB;
import com.dratefen.utils.AppDeclare;

final class StockDisplayToggleListener implements View.OnClickListener {

	final MainSetting mainSetting;

	StockDisplayToggleListener(MainSetting setting) {
		mainSetting = setting;
	}

	@Override
	public final void onClick(View v) {
		if (mainSetting.stockCheck.isChecked()) {

			AppDeclare.shopName = "Y";
			UMerchantDB.getInstance(mainSetting.context)
					.updateIsShowStock(AppDeclare.shopName,
							mainSetting.account.getMerchantID());
			mainSetting.prefsEditor.putString("fukuncun", "Y");
		} else {
			AppDeclare.shopName = "N";
			UMerchantDB.getInstance(mainSetting.context)
					.updateIsShowStock(AppDeclare.shopName,
							mainSetting.account.getMerchantID());
			mainSetting.prefsEditor.putString("fukuncun", "N");
		}
		// One commit serves both branches, so the preference is written synchronously whichever
		// value was chosen.
		mainSetting.prefsEditor.commit();
	}

}
