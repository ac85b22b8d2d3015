/*
 * Closes the staff registration screen by finishing it when the view is clicked.
 */
package com.dratefen.setting;

import android.view.View;

final class RegisterStaffCloseListener
  implements View.OnClickListener
{

        RegisterStaffCloseListener(RegisterStaff registerstaff) {
                staff = registerstaff;
        }

        @Override
        public final void onClick(View view) {
                staff.finish();
        }

     final RegisterStaff staff;
}
