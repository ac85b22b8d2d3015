/*
 * Moves from userDisplay to authEmployeeList by starting the employee list and then finishing the
 * current screen, so pressing back does not return to userDisplay.
 */
package com.dratefen.setting;

import android.content.Intent;
import android.view.View;

/**
 * 打开员工列表的监听
 *
 */
final class OpenEmployeeListListener implements View.OnClickListener {
    final userDisplay display;

    OpenEmployeeListListener(userDisplay activity) {
        this.display = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        intent.setClass(display, authEmployeeList.class);
        display.startActivity(intent);
        display.finish();
    }
}
