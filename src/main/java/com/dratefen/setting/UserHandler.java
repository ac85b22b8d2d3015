/*
 * Applies ManageUser's UI updates on the thread that owns this handler. It switches on
 * message.what to show or dismiss the save progress dialog and to fill the role spinner. Any other
 * what value is ignored.
 */
package com.dratefen.setting;

import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;

final class UserHandler extends Handler {
    final ManageUser user;

    UserHandler(ManageUser manageUser) {
        this.user = manageUser;
    }

    /**
     * what 1 creates and shows a new cancelable dialog. Messages 2, 5 and 6 dismiss it and need a
     * prior 1 to have created it. Message 6 also passes a String[] to fillRoleSpinner.
     */
    public final void handleMessage(Message message) {
        switch (message.what) {
            case 1:
                this.user.progressDialog = new ProgressDialog(this.user);
                this.user.progressDialog.setCancelable(true);
                this.user.progressDialog.setMessage("保存中...");
                this.user.progressDialog.show();
                return;
            case 2:
                // Cases 2 and 5 behave the same. The isShowing check turns a repeated dismiss into
                // a no-op.
                if (this.user.progressDialog.isShowing()) {
                    this.user.progressDialog.dismiss();
                    return;
                }
                return;
            case 5:
                if (this.user.progressDialog.isShowing()) {
                    this.user.progressDialog.dismiss();
                    return;
                }
                return;
            case 6:
                // The spinner is filled before the dialog is dismissed, so the list is in place
                // when the dialog goes away.
                ManageUser.fillRoleSpinner(this.user, (String[]) message.obj);
                if (this.user.progressDialog.isShowing()) {
                    this.user.progressDialog.dismiss();
                    return;
                }
                return;
            default:
                return;
        }
    }
}
