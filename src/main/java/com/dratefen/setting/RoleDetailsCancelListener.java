/*
 * Button handler on the role details screen that calls authRoleDetails.saveRole with the screen.
 */
package com.dratefen.setting;

import android.view.View;

final class RoleDetailsCancelListener implements android.view.View.OnClickListener {

    RoleDetailsCancelListener(authRoleDetails authroledetails) {
        details = authroledetails;
    }

    @Override
    public final void onClick(View view)
    {
        authRoleDetails.saveRole(details);
    }

    final authRoleDetails details;
}
