/*
 * Shows the agreement dialog. It inflates the webview layout, fills its syncDatabase text with the
 * database info string, and titles the dialog with the agreement string.
 */
package com.dratefen.setting;


import com.dratefen.R;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

 final class RegisterStaffInfoListener
  implements View.OnClickListener
{

        RegisterStaffInfoListener(RegisterStaff registerstaff) {
                staff = registerstaff;
        }

        @Override
        public final void onClick(View view) {
                // The inflater is looked up by the system service name layout_inflater.
                LayoutInflater li = (LayoutInflater)staff.getSystemService("layout_inflater");
                View v = li.inflate(R.layout.webview, (ViewGroup)staff.findViewById(R.layout.register));
                TextView databaseText = (TextView)v.findViewById(R.id.syncDatabase);
                // The text comes from a string resource, so it is localized like the rest of the
                // screen.
                databaseText.setText(staff.getString(R.string.databaseInfo));
                android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(staff);
                builder.setView(v);
                // The title and button are set on the created dialog before show, so they appear
                // when it opens.
                AlertDialog alertdialog = builder.create();
                alertdialog.setTitle(staff.getString(R.string.agreement));
                // The positive button runs staff.dialogListener.
                alertdialog.setButton(DialogInterface.BUTTON_POSITIVE, staff.getString(R.string.agreement), staff.dialogListener);
                alertdialog.show();
        }

     final RegisterStaff staff;
}
