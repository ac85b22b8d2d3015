/*
 * Handler that makes UI changes for authEmployeeSetting's background tasks, chosen by message
 * code. Code 1 creates a cancelable loading dialog, stores it in the activity's progressDialog
 * field and shows it. Codes 2, 5, 6 and 23 dismiss that dialog if it is showing, and 23 first
 * toasts that the role data is unchanged. Any other code is ignored.
 */
package com.dratefen.setting;

import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

final class AuthEmployeeHandler extends Handler {
    AuthEmployeeHandler(authEmployeeSetting activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 1: //显示加载框
                activity.progressDialog = new ProgressDialog(activity.context);
                activity.progressDialog.setCancelable(true);
                activity.progressDialog.setMessage("正在加载...");
                activity.progressDialog.show();
                break;
            case 2: //关闭加载框
                Log.i("Const.dis_pd >>>>", "here");
                // progressDialog is assigned only by code 1, so the dismissing codes expect code 1
                // to have been handled earlier for this activity.
                if (activity.progressDialog.isShowing()) {
                    activity.progressDialog.dismiss();
                }
                break;
            case 5:
                if (activity.progressDialog.isShowing()) {
                    activity.progressDialog.dismiss();
                }
                break;
            case 23: //角色数据没有更改无需保存
                Toast.makeText(activity.context, "角色数据没有更改无需保存.", Toast.LENGTH_LONG).show();
                if (activity.progressDialog.isShowing()) {
                    activity.progressDialog.dismiss();
                }
                break;
            case 6:
                if (activity.progressDialog.isShowing()) {
                    activity.progressDialog.dismiss();
                }
                break;
        }
    }

    final authEmployeeSetting activity;
}
