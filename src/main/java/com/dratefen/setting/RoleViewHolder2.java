/*
 * Caches the name TextView of one role row for RoleListAdapter2's view recycling.
 */
package com.dratefen.setting;

import android.widget.TextView;

/**
 * 角色视图持有类
 */
final class RoleViewHolder2 {
    final authRoleList activity;
    TextView nameView;

    RoleViewHolder2(authRoleList activity) {
        this.activity = activity;
    }
}
