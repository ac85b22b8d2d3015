package com.dratefen.setting;

import android.view.View;

final class RoleDetailsSubmitListener implements android.view.View.OnClickListener {
    RoleDetailsSubmitListener(authRoleDetails authroledetails) {
        details = authroledetails;
    }

    @Override
    public final void onClick(View view)
    {
        authRoleDetails.access$1600(details);
    }

    final authRoleDetails details;
}
