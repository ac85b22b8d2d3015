/*
 * On click, stores the add-order menu string under "order_type" in the private "settings"
 * preferences. It then starts authRoleList for a result and finishes the activity that owns the
 * clicked view.
 */
package com.dratefen.setting;


import com.dratefen.R;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

final class OpenRoleListListener implements View.OnClickListener {
	final ManageAuth auth;

	OpenRoleListListener(ManageAuth auth) {
		this.auth = auth;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent();
		SharedPreferences settings = auth.getSharedPreferences("settings", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putString("order_type", v.getContext().getString(
				R.string.menu_order_add));
		// commit writes synchronously, so the value is already saved when the next activity
		// starts.
		editor.commit();
		intent.setClass(v.getContext(), authRoleList.class);
		auth.startActivityForResult(intent, 0);
		((Activity) v.getContext()).finish();
	}
}
