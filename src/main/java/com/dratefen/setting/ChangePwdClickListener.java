/*
 * On click, checks the old, new and confirm password fields of ChangePwd. If every check passes,
 * it sends message 1 to the handler and starts PasswordChangeTask on a new thread. The old and new
 * values are kept in static fields of ChangePwd and the confirmation in an instance field. The
 * checks run in a fixed order, and the first one that fails shows its toast and ends the click.
 */
package com.dratefen.setting;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.dratefen.utils.CryptoUtils;

//确定
final class ChangePwdClickListener implements View.OnClickListener {

	ChangePwdClickListener(ChangePwd activity) {
		this.activity = activity;
	}


	@Override
	public final void onClick(View v) {
		// trim strips surrounding spaces, so " abc " and "abc" count as equal in every check
		// below.
		ChangePwd.oldPassword = activity.oldPwdInput.getText().toString().trim();
		ChangePwd.newPassword = activity.newPwdInput.getText().toString().trim();
		activity.confirmedPassword = activity.confirmPwdInput.getText().toString()
				.trim();
		// 密码加密
		CryptoUtils.encrypt(ChangePwd.oldPassword, CryptoUtils.appKey);
		// 对所输入内容进行校验
		if (TextUtils.isEmpty(ChangePwd.oldPassword)) {
				Toast.makeText(activity.context, "请输入旧密码."
						, Toast.LENGTH_LONG).show();
		} else if (!ChangePwd.oldPassword.equals(activity.password)) {
			// The trimmed old password is compared as typed with the activity's password field.
			Toast.makeText(activity.context, "旧密码输入有误，请重新输入."
					, Toast.LENGTH_LONG).show();
		} else if (TextUtils.isEmpty(ChangePwd.newPassword)) {
			Toast.makeText(activity.context,"请输入新密码."
					, Toast.LENGTH_LONG).show();
		} else if (TextUtils.isEmpty(activity.confirmedPassword)) {
			Toast.makeText(activity.context,"请再次输入新密码."
					, Toast.LENGTH_LONG).show();
		} else if (!ChangePwd.newPassword.equals(activity.confirmedPassword)) {
			Toast.makeText(activity.context, "两次密码输入不一致，请重新输入."
					, Toast.LENGTH_SHORT).show();
		} else if (ChangePwd.oldPassword.equals(ChangePwd.newPassword)) {
			Toast.makeText(activity.context,
					"新密码和旧密码相同，请重新输入新密码."
					, Toast.LENGTH_SHORT).show();
		} else if (ChangePwd.newPassword.length() < 6
				|| ChangePwd.newPassword.length() > 18) {
			// Length is measured after trimming: "12345" (5 characters) is rejected, 6 to 18
			// characters pass, and 19 is rejected.
			Toast.makeText(activity.context, "新密码长度不符，应为6到18位."
					, Toast.LENGTH_SHORT).show();
		} else {
			// Message 1 is queued with a 1 ms delay, so the handler gets it after this click
			// returns, while the new thread may already be running.
			activity.handler.sendEmptyMessageDelayed(1, 1);
			Thread t = new Thread(new PasswordChangeTask(this));
			t.start();
		}
	}

	final ChangePwd activity;
}
