/*
 * Shows and hides userEdit's submit progress dialog from message codes: 1 creates and shows a
 * cancellable dialog, while 2 and 5 dismiss it if it is showing. AccountRegisterTask sends 2 when
 * it ends, so code 1 must have run before then.
 */
package com.dratefen.setting;

import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;

final class UserEditHandler extends Handler {
    final userEdit edit;

    UserEditHandler(userEdit activity) {
        this.edit = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                edit.progressDialog = new ProgressDialog(edit.context);
                edit.progressDialog.setCancelable(true);
                edit.progressDialog.setMessage("正在提交...");
                edit.progressDialog.show();
                break;
            case 2:
                if (edit.progressDialog.isShowing()) {
                    edit.progressDialog.dismiss();
                }
                break;
            case 5:
                if (edit.progressDialog.isShowing()) {
                    edit.progressDialog.dismiss();
                }
                break;
        }
    }

}
