/*
 * A dialog button listener that ignores clicks. It only holds the staff registration screen it was
 * built with.
 */
package com.dratefen.setting;

import android.content.DialogInterface;

final class RegisterStaffCancelListener
  implements DialogInterface.OnClickListener
{

    RegisterStaffCancelListener(RegisterStaff registerstaff) {
        staff = registerstaff;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i) {
    }

    final RegisterStaff staff;
}
