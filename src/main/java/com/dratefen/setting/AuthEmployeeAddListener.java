/*
 * Opens RegisterStaff with the extra type set to staff, then finishes the employee list, so
 * pressing back from registration does not return to this screen.
 */
package com.dratefen.setting;

import android.content.Intent;
import android.view.View;

final class AuthEmployeeAddListener
  implements View.OnClickListener
{

        AuthEmployeeAddListener(authEmployeeList authemployeelist) {
                list = authemployeelist;
        }

        @Override
        public final void onClick(View view) {
                Intent i = new Intent(list, RegisterStaff.class);
                i.putExtra("type", "staff");
                list.startActivity(i);
                list.finish();
        }

     final authEmployeeList list;
}
