/*
 * Click listener whose only action on each click is the activity's finishWithCancel.
 */
package com.dratefen.setting;

import android.view.View;

final class AuthEmployeeSaveClickListener implements View.OnClickListener {

	AuthEmployeeSaveClickListener(authEmployeeSetting activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finishWithCancel();
	}

	final authEmployeeSetting activity;
}
