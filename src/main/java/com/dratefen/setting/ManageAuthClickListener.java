/*
 * Click handler on the role list that saves the auth-setting mode as order_type in the "settings"
 * preferences, then replaces the role list with the ManageAuth screen.
 */
package com.dratefen.setting;

import com.dratefen.R;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

final class ManageAuthClickListener implements android.view.View.OnClickListener {
    ManageAuthClickListener(authRoleList authrolelist) {
        list = authrolelist;
    }

    @Override
    public final void onClick(View view)
    {
        Intent intent = new Intent();
        SharedPreferences sharedpreferences = list.getSharedPreferences("settings", Context.MODE_PRIVATE);
        android.content.SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putString("order_type", list.getString(R.string.order_type_auth_setting));
        // commit is synchronous, so order_type is saved before ManageAuth starts;
        // HelpClickListener reads the same key.
        editor.commit();
        intent.setClass(list, ManageAuth.class);
        list.startActivity(intent);
        list.finish();
    }

    final authRoleList list;
}
