/*
 * Button handler on the role details screen that calls cancelAndFinish on it.
 */
package com.dratefen.setting;

import android.view.View;

final class RoleDetailsSaveListener implements android.view.View.OnClickListener {
    RoleDetailsSaveListener(authRoleDetails authroledetails) {
        details = authroledetails;
    }

    @Override
    public final void onClick(View view)
    {
        details.cancelAndFinish();
    }

    final authRoleDetails details;
}
