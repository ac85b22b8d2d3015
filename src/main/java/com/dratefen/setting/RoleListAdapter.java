/*
 * Adapter that shows one row per entry of the activity's roles list, with the role name in the
 * role_name view. It reads the list each time it is asked, so after roles changes and the adapter
 * is notified, getCount and the rows match the new list. getItem returns null and getItemId
 * returns 0 for every position, so callers must read roles directly.
 */
package com.dratefen.setting;


import com.dratefen.R;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dratefen.business.data.UMRole;

//角色列表属性
final class RoleListAdapter extends BaseAdapter {

	RoleListAdapter(authEmployeeSetting activity) {
		this.activity = activity;
	}
	
	@Override
	public final int getCount() {
		return activity.roles.size();
	}
	
	@Override
	public final Object getItem(int position) {
		return null;
	}
	
	@Override
	public final long getItemId(int position) {
		return 0;
	}
	
	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		RoleViewHolder holder;
        // Rows are recycled: a new layout and RoleViewHolder are made only when convertView is
        // null; otherwise the holder is read back from the view's tag.
        if (convertView == null) {
            convertView = activity.getLayoutInflater().inflate(R.layout.auth_employee_setting_item, null);
            holder = new RoleViewHolder(activity);
            holder.roleNameView = (TextView) convertView.findViewById(R.id.role_name);
            convertView.setTag(holder);
        } else {
            holder = (RoleViewHolder) convertView.getTag();
        }
        UMRole umRole = activity.roles.get(position);
        holder.roleNameView.setText(umRole.getRoleName());
        return convertView;
	}
	
	final authEmployeeSetting activity;
}
