/*
 * On click, shows a progress dialog, stores it in the activity's loadingDialog and starts a thread
 * that runs AuthEmployeeEmptyTaskRunnable, whose run is empty.
 */
package com.dratefen.setting;

import com.dratefen.R;
import android.app.ProgressDialog;
import android.view.View;

// 进度框
final class AuthEmployeeProgressClickListener implements View.OnClickListener {

	AuthEmployeeProgressClickListener(authEmployeeSetting activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.loadingDialog = ProgressDialog.show(activity,
				activity.getString(R.color.TextColorWhite),
				activity.getString(R.color.TextColorBlue));
		// Because the dialog is cancelable, the user can close it with the back key.
		activity.loadingDialog.setCancelable(true);
		Thread t = new Thread(new AuthEmployeeEmptyTaskRunnable(this));
		t.start();
	}

	final authEmployeeSetting activity;
}
