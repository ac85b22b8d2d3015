/*
 * Stores the role-list string resource as order_type in the settings preferences. It then opens
 * authRoleList with request code 0 and finishes the activity that owns the clicked view.
 */
package com.dratefen.setting;


import com.dratefen.R;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

 final class AuthEmployeeRoleListener
  implements android.view.View.OnClickListener
{

        AuthEmployeeRoleListener(authEmployeeList authemployeelist) {
                list = authemployeelist;
        }

        @Override
        public final void onClick(View arg0) {
                Intent intent = new Intent();
                SharedPreferences manageOrder =list.getSharedPreferences("settings", Context.MODE_PRIVATE);
                android.content.SharedPreferences.Editor settings = manageOrder.edit();
                // order_type holds text taken from a string resource, so the stored value follows
                // the app's current locale.
                settings.putString("order_type", arg0.getContext().getString(R.string.roleList));
                settings.commit();
                intent.setClass(arg0.getContext(),authRoleList.class);
                list.startActivityForResult(intent, 0);
                ((Activity)arg0.getContext()).finish();
        }

     final authEmployeeList list;
}
