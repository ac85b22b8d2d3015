/*
 * Does for authEmployeeSetting1 what AuthEmployeeProgressClickListener does: on click it shows a
 * cancelable progress dialog, keeps it in loadingDialog and starts a thread running
 * StoreAssignEmptyTaskRunnable, whose run is empty.
 */
package com.dratefen.setting;

import com.dratefen.R;
import android.app.ProgressDialog;
import android.view.View;

//进度框
final class StoreAssignProgressClickListener implements View.OnClickListener {

    @Override
    public final void onClick(View view) {
        activity.loadingDialog = ProgressDialog.show(activity,
                activity.getString(R.color.TextColorWhite),
                activity.getString(R.color.TextColorBlue));
        activity.loadingDialog.setCancelable(true);
        Thread t = new Thread(new StoreAssignEmptyTaskRunnable(this));
        t.start();
    }

    StoreAssignProgressClickListener(authEmployeeSetting1 activity) {
        this.activity = activity;
    }

    final authEmployeeSetting1 activity;
}
