/*
 * Dialog button handler that holds the role details screen; its click does nothing, so the dialog
 * just closes.
 */
package com.dratefen.setting;

import android.content.DialogInterface;

final class DialogCancelListener implements DialogInterface.OnClickListener {
    DialogCancelListener(authRoleDetails authroledetails) {
        details = authroledetails;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i)
    {
    }

    final authRoleDetails details;
}
