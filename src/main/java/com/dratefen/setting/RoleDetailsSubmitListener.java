/*
 * Button handler on the role details screen that calls authRoleDetails.confirmDelete, passing the
 * screen.
 */
package com.dratefen.setting;

import android.view.View;

final class RoleDetailsSubmitListener implements android.view.View.OnClickListener {
    RoleDetailsSubmitListener(authRoleDetails authroledetails) {
        details = authroledetails;
    }

    @Override
    public final void onClick(View view)
    {
        authRoleDetails.confirmDelete(details);
    }

    final authRoleDetails details;
}
