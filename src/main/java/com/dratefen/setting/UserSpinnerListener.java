/*
 * Selection listener tied to a ManageUser whose two callbacks are empty, so selecting or clearing
 * an item has no effect through it.
 */
package com.dratefen.setting;

import android.view.View;
import android.widget.AdapterView;

final class UserSpinnerListener implements AdapterView.OnItemSelectedListener {
    final ManageUser user;

    UserSpinnerListener(ManageUser manageUser) {
        this.user = manageUser;
    }

    @Override
    public final void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
    }

    @Override
    public final void onNothingSelected(AdapterView<?> adapterView) {
    }
}
