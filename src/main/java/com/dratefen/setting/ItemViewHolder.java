/*
 * Per-row view cache shared by both adapters here: StoreCheckAdapter fills only checkBox and
 * RoleNameAdapter only label.
 */
package com.dratefen.setting;

import android.widget.CheckedTextView;
import android.widget.TextView;

final class ItemViewHolder
{
    CheckedTextView checkBox;
    TextView label;
    ItemViewHolder(authEmployeeSetting1 authemployeesetting1)
    {
        setting = authemployeesetting1;
    }

    final authEmployeeSetting1 setting;
}
