/*
 * Click listener that passes each click straight to the static authEmployeeSetting.startRoleTask,
 * together with the activity it was built with.
 */
package com.dratefen.setting;

import android.view.View;

final class AuthEmployeeActionClickListener implements View.OnClickListener {

	AuthEmployeeActionClickListener(authEmployeeSetting activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// All behaviour lives in startRoleTask.
		authEmployeeSetting.startRoleTask(activity);
	}

	final authEmployeeSetting activity;
}
