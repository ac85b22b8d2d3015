/*
 * Shows the role names of authRoleList.roles in a ListView, one row per UMRole. It reads the
 * activity's list on every call instead of keeping its own copy. Rows are recycled through a
 * RoleViewHolder2 stored in each view's tag.
 */
package com.dratefen.setting;


import com.dratefen.R;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dratefen.business.data.UMRole;

/**
 * 角色列表的适配器
 */
final class RoleListAdapter2 extends BaseAdapter  {
    final authRoleList activity;

    RoleListAdapter2(authRoleList activitiy) {
        this.activity = activitiy;
    }

    @Override
    public int getCount() {
        return activity.roles.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RoleViewHolder2 viewHolder;
        // Only a new row is inflated and has its name view looked up; a recycled row takes the
        // holder from its tag.
        if (convertView == null) {
            convertView = activity.getLayoutInflater().inflate(
                    R.layout.authrole_row_main2, null);
            viewHolder = new RoleViewHolder2(activity);
            viewHolder.nameView = ((TextView) convertView
                    .findViewById(R.id.authrole_name_t));
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (RoleViewHolder2) convertView.getTag();
        }
        UMRole role = activity.roles.get(position);
        viewHolder.nameView.setText(role.RoleName);
        return convertView;
    }

}
