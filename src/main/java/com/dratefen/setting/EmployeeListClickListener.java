/*
 * Click handler on the role list that saves the employee-role mode as order_type in the "settings"
 * preferences, then replaces the role list with the employee list screen.
 */
package com.dratefen.setting;

import com.dratefen.R;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

final class EmployeeListClickListener implements android.view.View.OnClickListener {
    EmployeeListClickListener(authRoleList authrolelist) {
        list = authrolelist;
    }

    @Override
    public final void onClick(View view)
    {
        Intent intent = new Intent();
        SharedPreferences sharedpreferences = list.getSharedPreferences("settings", Context.MODE_PRIVATE);
        android.content.SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putString("order_type", list.getString(R.string.order_type_employee_role));
        // commit is synchronous, so order_type is saved before the next screen launches;
        // HelpClickListener reads this key back as its help title.
        editor.commit();
        intent.setClass(list, authEmployeeList.class);
        list.startActivity(intent);
        list.finish();
    }

    final authRoleList list;
}
