/*
 * Drives userDisplay's progress dialog and account list from message codes, on the thread whose
 * Looper it was created with. Code 1 opens a new cancellable dialog, and 2 and 5 dismiss it. Code
 * 6, sent by AccountLoadTask after a successful load, wraps accountList in a new
 * AccountListAdapter and attaches it to the list view. Code 7 dismisses the dialog and shows an
 * error toast.
 */
package com.dratefen.setting;

import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

final class UserDisplayHandler extends Handler {
    final userDisplay display;

    UserDisplayHandler(userDisplay activity) {
        this.display = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                display.progressDialog = new ProgressDialog(display.context);
                display.progressDialog.setCancelable(true);
                display.progressDialog.setMessage("正在获取数据...");
                display.progressDialog.show();
                break;
            case 2:
                // Codes 2 and 5 need message 1 to have created the dialog first, while 6 and 7
                // check it for null.
                if (display.progressDialog.isShowing()) {
                    display.progressDialog.dismiss();
                }
                break;
            case 5:
                if (display.progressDialog.isShowing()) {
                    display.progressDialog.dismiss();
                }
                break;
            case 6:
                // A fresh adapter is built each time, so the list view picks up the newly loaded
                // accountList and items.
                display.accountAdapter = new AccountListAdapter(display,
                        display.accountList);
                display.accountListView.setAdapter(display.accountAdapter);
                if (display.progressDialog != null
                        && display.progressDialog.isShowing()) {
                    display.progressDialog.dismiss();
                }
                break;
            case 7:
                if (display.progressDialog != null
                        && display.progressDialog.isShowing()) {
                    display.progressDialog.dismiss();
                }
                Toast.makeText(display.context, "获取角色数据错误，请重新获取.",
                        Toast.LENGTH_LONG).show();
                break;
        }
    }

}
