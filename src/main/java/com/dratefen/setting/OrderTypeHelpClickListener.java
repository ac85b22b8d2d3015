/*
 * Opens HelpList with a helptitle extra set to the order_type value from the private "settings"
 * preferences.
 */
package com.dratefen.setting;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

//帮助按钮
final class OrderTypeHelpClickListener implements View.OnClickListener {

	OrderTypeHelpClickListener(authEmployeeSetting activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		SharedPreferences settings=activity.getSharedPreferences("settings", Context.MODE_PRIVATE);
		// If order_type was never stored, the title falls back to the string resource the activity
		// looks up by the given id.
		String orderType=settings.getString("order_type", activity.getString(2131231149));
		Intent intent = new Intent(activity, HelpList.class);
		Bundle bundle = new Bundle();
		bundle.putString("helptitle", orderType );
		intent.putExtras(bundle);
		activity.startActivity(intent);

	}

	final authEmployeeSetting activity;
}
