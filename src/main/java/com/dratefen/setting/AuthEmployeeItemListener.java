/*
 * Opens authEmployeeSetting1 for a tapped employee row, passing the account and its staff id as
 * extras, and waits for a result with request code 1.
 */
package com.dratefen.setting;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.dratefen.business.data.M2Account;

import java.io.Serializable;

 final class AuthEmployeeItemListener
  implements AdapterView.OnItemClickListener
{

        AuthEmployeeItemListener(authEmployeeList authemployeelist) {
                list = authemployeelist;
        }

        @Override
        public final void onItemClick(AdapterView adapterview, View view, int position, long id) {
                Intent intent = new Intent();
                intent.setClass(list, authEmployeeSetting1.class);
                intent.putExtra("M2Account", (Serializable)list.accounts.get(position));
                // The position indexes the same accounts list the adapter shows, and StaffID is
                // boxed into an Integer extra.
                intent.putExtra("StaffID", Integer.valueOf(list.accounts.get(position).StaffID));
                list.startActivityForResult(intent, 1);
        }

     final authEmployeeList list;
}
