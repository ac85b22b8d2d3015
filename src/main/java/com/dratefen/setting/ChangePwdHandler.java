/*
 * Drives the password screen's progress dialog from message codes. Code 1 creates and shows a
 * cancelable dialog on pwd.context, codes 2 and 5 dismiss it if it is showing, and other codes are
 * ignored.
 */
package com.dratefen.setting;

import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;

final class ChangePwdHandler
  extends Handler
{

	ChangePwdHandler(ChangePwd changepwd) {
		pwd = changepwd;
	}

	@Override
	public final void handleMessage(Message message) {
		switch (message.what) {
		default:
			break;

		case 1:
			pwd.progressDialog = new ProgressDialog(pwd.context);
			pwd.progressDialog.setCancelable(true);
			pwd.progressDialog.setMessage("正在提交...");
			pwd.progressDialog.show();
			break;

		case 2:
			if (pwd.progressDialog.isShowing())
				pwd.progressDialog.dismiss();
			break;

		case 5:
			if (pwd.progressDialog.isShowing())
				pwd.progressDialog.dismiss();
			break;
		}
	}

    final ChangePwd pwd;
}
