/*
 * Records the manage-staff string resource as order_type in the settings preferences, then opens
 * ManageAuth and finishes the activity that owns the clicked view.
 */
package com.dratefen.setting;


import com.dratefen.R;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

 final class AuthEmployeeManageListener
  implements android.view.View.OnClickListener
{

        AuthEmployeeManageListener(authEmployeeList authemployeelist) {
                list = authemployeelist;
        }

        @Override
        public final void onClick(View arg0) {
                Intent intent = new Intent();
                SharedPreferences manageOrder =list.getSharedPreferences("settings", Context.MODE_PRIVATE);
                android.content.SharedPreferences.Editor settings = manageOrder.edit();
                settings.putString("order_type", arg0.getContext().getString(R.string.manageStaff));
                // commit writes synchronously and returns before the next activity is started.
                settings.commit();
                intent.setClass(arg0.getContext(), ManageAuth.class);
                list.startActivity(intent);
                ((Activity)arg0.getContext()).finish();
        }

    final authEmployeeList list;
}
