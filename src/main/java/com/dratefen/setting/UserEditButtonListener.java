/*
 * Click handler that hands the back action to userEdit.goBack.
 */
package com.dratefen.setting;

import android.view.View;

final class UserEditButtonListener implements View.OnClickListener {
    final userEdit edit;

    UserEditButtonListener(userEdit activity) {
        this.edit = activity;
    }

    @Override
    public void onClick(View view) {
        edit.goBack();
    }
}
