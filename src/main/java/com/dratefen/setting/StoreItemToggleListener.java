/*
 * Flips the check mark of the tapped store row, stores the new state under that row's position in
 * selectionMap, and tells storeAdapter to redraw.
 */
package com.dratefen.setting;


import com.dratefen.R;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckedTextView;

/**
 * 用户去改变门店选择项
 */
final class StoreItemToggleListener implements AdapterView.OnItemClickListener {

    @Override
    public final void onItemClick(AdapterView<?> adapterview, View view, int position, long id) {
        CheckedTextView checkedTextView = (CheckedTextView) view.findViewById(R.id.auth_module_tx_value1);
        checkedTextView.toggle();
        // The state is read after toggle, so a row that started unchecked is stored as true.
        activity.selectionMap.put(position, checkedTextView.isChecked());
        activity.storeAdapter.notifyDataSetChanged();
    }

    StoreItemToggleListener(authEmployeeSetting1 activity) {
        this.activity = activity;
    }

    final authEmployeeSetting1 activity;
}
