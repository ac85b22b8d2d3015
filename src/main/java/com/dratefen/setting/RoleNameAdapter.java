/*
 * List adapter that shows the role names from the employee settings screen's roles list, one row
 * per role, reusing rows through ItemViewHolder.
 */
package com.dratefen.setting;

import com.dratefen.R;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dratefen.business.data.UMRole;

final class RoleNameAdapter extends BaseAdapter {
    RoleNameAdapter(authEmployeeSetting1 authemployeesetting1) {
        setting = authemployeesetting1;
    }

    @Override
    public final int getCount()
    {
        // roles is read live, so it must be non-null whenever the list asks for its size.
        return setting.roles.size();
    }

    @Override
    public final Object getItem(int i)
    {
        return setting.roles.get(i);
    }

    @Override
    public final long getItemId(int i)
    {
        // The id is just the position, so ids shift when roles is reordered.
        return i;
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewgroup)
    {
        ItemViewHolder itemviewholder;
        // A new row is inflated and its label looked up once; recycled rows bring their holder in
        // the tag, so only the text is reset.
        if(view == null)
        {
            view = setting.getLayoutInflater().inflate(R.layout.auth_employee_setting_item, null);
            itemviewholder = new ItemViewHolder(setting);
            itemviewholder.label = (TextView)view.findViewById(R.id.auth_role_name);
            view.setTag(itemviewholder);
        } else
        {
            itemviewholder = (ItemViewHolder)view.getTag();
        }
        UMRole umrole = setting.roles.get(i);
        itemviewholder.label.setText(umrole.getRoleName());
        System.out.println((new StringBuilder("position---")).append(i).append("---").append(umrole.getRoleName()).toString());
        return view;
    }

    final authEmployeeSetting1 setting;
}
