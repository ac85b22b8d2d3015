/*
 * Delete confirmation for a role: the dialog button posts message 1 to the details screen's
 * uiHandler and starts RoleDeleteTask on a new thread.
 */
package com.dratefen.setting;

import android.content.DialogInterface;

final class RoleDeleteConfirmListener implements DialogInterface.OnClickListener {

    RoleDeleteConfirmListener(authRoleDetails authroledetails) {
        details = authroledetails;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i)
    {
        details.uiHandler.sendEmptyMessageAtTime(1, 1L);
        (new Thread(new RoleDeleteTask(this))).start();
    }

    final authRoleDetails details;
}
