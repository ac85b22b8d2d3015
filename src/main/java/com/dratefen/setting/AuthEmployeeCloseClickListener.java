/*
 * Click listener that closes its activity by calling finish, without setting a result.
 */
package com.dratefen.setting;

import android.view.View;

//返回
final class AuthEmployeeCloseClickListener implements View.OnClickListener {

	AuthEmployeeCloseClickListener(authEmployeeSetting activity) {
		this.activity = activity;
	}


	@Override
	public final void onClick(View v) {
		activity.finish();

	}

	final authEmployeeSetting activity;
}
