/*
 * Click handler that closes the ChangePwd screen by delegating to its closePage method.
 */
package com.dratefen.setting;

import android.view.View;

final class ChangePwdClickListener2 implements View.OnClickListener {
    private final ChangePwd changePwd;

    ChangePwdClickListener2(ChangePwd ui) {
        this.changePwd = ui;
    }

    @Override
    public void onClick(View view) {
        changePwd.closePage();
    }
}
