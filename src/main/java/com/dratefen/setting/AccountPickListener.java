/*
 * Returns the tapped account to the activity that started userDisplay. The M2Account at the
 * clicked position goes into the result intent under get_account with result code 37, and the
 * screen then closes.
 */
package com.dratefen.setting;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.io.Serializable;

final class AccountPickListener implements AdapterView.OnItemClickListener {
    final userDisplay display;

    AccountPickListener(userDisplay activity) {
        this.display = activity;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int location, long id) {
        Intent intent = new Intent();
        // The click position indexes display.accountList directly, which matches the adapter's row
        // order.
        intent.putExtra("get_account",
                (Serializable) display.accountList.get(location));
        display.setResult(37, intent);
        display.finish();
    }
}
