/*
 * Mirrors the auto-login checkbox into AppDeclare's offline mode, true when checked and false
 * otherwise.
 */
package com.dratefen.setting;

import android.view.View;

import com.dratefen.utils.AppDeclare;

final class SettingToggleListener implements View.OnClickListener {

	final MainSetting mainSetting;

	SettingToggleListener(MainSetting setting) {
		mainSetting = setting;
	}

	@Override
	public final void onClick(View view) {

		if (mainSetting.autoLoginCheck.isChecked()) {
			AppDeclare.setOfflineMode(true);
			// Both branches set the flag before calling saveAutoLogin, so the save sees the new
			// value.
			mainSetting.saveAutoLogin();
		} else {
			AppDeclare.setOfflineMode(false);
			mainSetting.saveAutoLogin();
		}

	}

}
