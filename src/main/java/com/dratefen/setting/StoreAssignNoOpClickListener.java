/*
 * Click listener that ignores every click; it stores its activity reference but never uses it.
 */
package com.dratefen.setting;

import android.view.View;

//空操作
final class StoreAssignNoOpClickListener implements View.OnClickListener {

    @Override
    public final void onClick(View view) {
        // do nothing.
    }

    StoreAssignNoOpClickListener(authEmployeeSetting1 activity) {
        this.activity = activity;
    }

    final authEmployeeSetting1 activity;
}
