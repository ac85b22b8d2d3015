/*
 * Validates userEdit's mobile and email fields and copies non-empty valid values onto
 * currentAccount. It then posts message 1 to show the progress dialog and starts
 * AccountRegisterTask on a new thread.
 */
package com.dratefen.setting;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.dratefen.utils.AccountUtils;

/**
 * 保存用户修改
 */
final class UserEditSaveListener implements View.OnClickListener {
    final userEdit editor;

    UserEditSaveListener(userEdit activity) {
        this.editor = activity;
    }

    @Override
    public void onClick(View v) {
        // Get Mobile
        editor.mobileValue = editor.mobileField.getText().toString().trim();
        // An empty field is allowed and leaves the stored mobile unchanged; a non-empty one must
        // pass isValidMobile and be exactly 11 characters, or a toast is shown and nothing is
        // sent.
        if (!TextUtils.isEmpty(editor.mobileValue)) {
            if (!AccountUtils.isValidMobile(editor.mobileField.getText()
                    .toString().trim())
                    || editor.mobileValue.length() != 11) {
                Toast.makeText(editor.context,
                        "请输入有效地手机号码.",
                        Toast.LENGTH_SHORT).show();
                return;
            }
            editor.currentAccount.setMobile(editor.mobileValue);
        }
        // Get Email
        editor.emailValue = editor.emailField.getText().toString().trim();
        // An invalid email also returns early, but a valid mobile may already have been set on
        // currentAccount by then.
        if (!TextUtils.isEmpty(editor.emailValue)) {
            if (!AccountUtils.isValidEmail(editor.emailValue)) {
                Toast.makeText(editor.context,
                        "请输入有效邮箱账号.",
                        Toast.LENGTH_SHORT).show();
                return;
            }
            editor.currentAccount.setEmail(editor.emailValue);
        }
        editor.handler.sendEmptyMessageDelayed(
                1, 1);
        // The task reads the editor through this listener, so the values set above are what it
        // submits.
        new Thread(new AccountRegisterTask(this)).start();
    }

}
