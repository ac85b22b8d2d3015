/*
 * Adapter for a checkable list of stores on the employee settings screen. Each row shows a store
 * name and takes its checked state from the screen's selectionMap by position; the stores list is
 * the one passed in.
 */
package com.dratefen.setting;

import com.dratefen.R;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import com.dratefen.business.data.M2Store;

import java.util.List;

final class StoreCheckAdapter extends BaseAdapter {
    public StoreCheckAdapter(authEmployeeSetting1 authemployeesetting1, Context context, List list) {
        setting = authemployeesetting1;
        inflater = LayoutInflater.from(context);
        stores = list;
    }

    @Override
    public final int getCount()
    {
        return stores.size();
    }

    @Override
    public final Object getItem(int i)
    {
        // getItem returns the position boxed, not the store, so callers get an Integer.
        return Integer.valueOf(i);
    }

    @Override
    public final long getItemId(int i)
    {
        return i;
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewgroup)
    {
        ItemViewHolder itemviewholder;
        if(view == null)
        {
            view = inflater.inflate(R.layout.auth_moudle_lv_item1, null);
            itemviewholder = new ItemViewHolder(setting);
            itemviewholder.checkBox = (CheckedTextView)view.findViewById(R.id.auth_module_tx_value1);
            view.setTag(itemviewholder);
        } else
        {
            itemviewholder = (ItemViewHolder)view.getTag();
        }
        M2Store m2store = stores.get(i);
        itemviewholder.checkBox.setText(m2store.getName().toString());
        // A missing or false entry in selectionMap means unchecked; the state is set both ways
        // because recycled rows keep the previous row's check.
        if(setting.selectionMap.get(i) != null && setting.selectionMap.get(i).booleanValue())
        {
            Log.v("checkedMap index >>", String.valueOf(i));
            itemviewholder.checkBox.setChecked(true);
        } else
        {
            itemviewholder.checkBox.setChecked(false);
        }
        return view;
    }

    private LayoutInflater inflater;
    /**
     * Supplies the names shown; its order defines the positions used as selectionMap keys.
     */
    private List<M2Store> stores;
    final authEmployeeSetting1 setting;
}
