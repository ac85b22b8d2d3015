/*
 * Click handler that starts the CommonUseSetting activity, using the held MainSetting activity as
 * both intent context and starter.
 */
package com.dratefen.setting;

import android.content.Intent;
import android.view.View;

final class OpenCommonUseListener implements View.OnClickListener{
	final MainSetting mainSetting;
	OpenCommonUseListener(MainSetting setting){
		mainSetting = setting;
	}
	@Override
	public final void onClick(View v) {
		Intent mainIntent = new Intent(mainSetting, CommonUseSetting.class);
		mainSetting.startActivity(mainIntent);
	}
}
