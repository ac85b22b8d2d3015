/*
 * Click handler for the role list screen whose click does nothing.
 */
package com.dratefen.setting;

import android.view.View;

final class RoleListNoOpListener implements android.view.View.OnClickListener {
    RoleListNoOpListener(authRoleList authrolelist) {
        list = authrolelist;
    }

    @Override
    public final void onClick(View view)
    {
    }

    final authRoleList list;
}
