/*
 * Click handler that hands the back action to userDisplay.goBack.
 */
package com.dratefen.setting;

import android.view.View;

final class UserDisplayButtonListener implements View.OnClickListener {
    final userDisplay display;

    UserDisplayButtonListener(userDisplay activity) {
        this.display = activity;
    }

    @Override
    public void onClick(View view) {
        display.goBack();
    }
}
