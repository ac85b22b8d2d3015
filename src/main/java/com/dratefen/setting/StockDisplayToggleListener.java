package com.dratefen.setting;

import android.view.View;

import com.dratefen.business.database.UMerchantDB;
import com.dratefen.utils.AppDeclare;

final class StockDisplayToggleListener implements View.OnClickListener {

	final MainSetting mainSetting;

	StockDisplayToggleListener(MainSetting paramMainSetting) {
		mainSetting = paramMainSetting;
	}

	@Override
	public final void onClick(View paramView) {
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
		mainSetting.prefsEditor.commit();
	}

}
