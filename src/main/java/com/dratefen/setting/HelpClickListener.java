/*
 * Opens the help list screen with a title taken from the saved order_type setting, which the role
 * list's click handlers write before they switch screens.
 */
package com.dratefen.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

final class HelpClickListener implements android.view.View.OnClickListener {
    HelpClickListener(authEmployeeSetting1 authemployeesetting1) {
        setting = authemployeesetting1;
    }

    @Override
    public final void onClick(View view)
    {
        // If order_type was never saved, the title falls back to a string resource, so the
        // helptitle extra always has a value.
        String helpTitle = setting.getSharedPreferences("settings", Context.MODE_PRIVATE).getString("order_type", setting.getString(0x7f0801ad));
        Intent intent = new Intent(setting, HelpList.class);
        Bundle bundle = new Bundle();
        bundle.putString("helptitle", helpTitle);
        intent.putExtras(bundle);
        setting.startActivity(intent);
    }

    final authEmployeeSetting1 setting;
}
