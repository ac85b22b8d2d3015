/*
 * Click handler that calls finishWithResult on the role list screen.
 */
package com.dratefen.setting;

import android.view.View;

final class RoleListSubmitListener implements android.view.View.OnClickListener {
	RoleListSubmitListener(authRoleList authrolelist) {
        list = authrolelist;
    }

	@Override
    public final void onClick(View view)
    {
        list.finishWithResult();
    }

    final authRoleList list;
}
