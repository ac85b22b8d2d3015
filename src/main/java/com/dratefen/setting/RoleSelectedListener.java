package com.dratefen.setting;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;


final class RoleSelectedListener implements AdapterView.OnItemSelectedListener {
    final ManageAuth auth;

    RoleSelectedListener(ManageAuth manageAuth) {
        this.auth = manageAuth;
    }

    @Override
    public final void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        // The position indexes roles directly, so spinner items must stay in the same order as
        // roles.
        Log.i("roal name >>>", this.auth.roles.get(position).RoleName);
        this.auth.roleIndex = position;
        // selectedRoleId takes RoleID when it is positive, otherwise LRoleID. Both IDs are still
        // passed to startModuleQuery.
        if (this.auth.roles.get(position).getRoleID() > 0) {
            this.auth.selectedRoleId = this.auth.roles.get(position).getRoleID();
        } else {
            this.auth.selectedRoleId = this.auth.roles.get(position).getLRoleID();
        }
        System.out.println(new StringBuilder("222roleid--").append(this.auth.selectedRoleId).toString());
        ManageAuth.startModuleQuery(this.auth, this.auth.roles.get(position).getRoleID(), this.auth.roles.get(position).getLRoleID());
    }

    @Override
    public final void onNothingSelected(AdapterView<?> adapterView) {
    }
}
