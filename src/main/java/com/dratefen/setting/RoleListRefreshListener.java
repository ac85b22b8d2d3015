/*
 * Click handler that reruns the role list's search through authRoleList.restartSearch.
 */
package com.dratefen.setting;

import android.view.View;

final class RoleListRefreshListener implements android.view.View.OnClickListener {
    RoleListRefreshListener(authRoleList authrolelist) {
        list = authrolelist;
    }

    @Override
    public final void onClick(View view)
    {
        authRoleList.restartSearch(list);
    }

    final authRoleList list;
}
