package com.dratefen.setting;

import android.content.DialogInterface;
import android.util.Log;

final class RegisterStaffConfirmListener
  implements DialogInterface.OnClickListener
{

        RegisterStaffConfirmListener(RegisterStaff registerstaff) {
                staff = registerstaff;
        }

        @Override
        public final void onClick(DialogInterface dialoginterface, int position) {
                Log.i("ocl  >>>", "here");
                // markRegistered runs before the box is ticked, so accepting in the dialog counts as
                // agreeing.
                RegisterStaff.markRegistered(staff);
                staff.agreementCheck.setChecked(true);
        }

     final RegisterStaff staff;
}
