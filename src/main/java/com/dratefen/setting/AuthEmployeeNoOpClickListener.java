/*
 * Click listener that ignores every click; it stores the activity reference but never reads it.
 */
package com.dratefen.setting;

import android.view.View;

//空操作
final class AuthEmployeeNoOpClickListener implements View.OnClickListener {

	AuthEmployeeNoOpClickListener(authEmployeeSetting activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// do nothing.

	}

	final authEmployeeSetting activity;
}
