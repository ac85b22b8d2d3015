/*
 * On click, stores the order-type string resource under order_type in the private settings
 * preferences. It then opens authEmployeeList and finishes the ManageAuth screen.
 */
package com.dratefen.setting;


import com.dratefen.R;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

final class OrderTypeClickListener implements View.OnClickListener {
    final ManageAuth auth;

    OrderTypeClickListener(ManageAuth manageAuth) {
        this.auth = manageAuth;
    }

    public final void onClick(View view) {
        Intent intent = new Intent();
        SharedPreferences.Editor edit = this.auth.getSharedPreferences("settings", Context.MODE_PRIVATE).edit();
        edit.putString("order_type", this.auth.getString(R.string.order_type_order));
        // commit writes synchronously, so the value is stored before the next activity is started.
        edit.commit();
        intent.setClass(this.auth, authEmployeeList.class);
        this.auth.startActivity(intent);
        this.auth.finish();
    }
}
