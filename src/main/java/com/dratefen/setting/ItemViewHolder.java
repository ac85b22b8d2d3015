package com.dratefen.setting;

import android.widget.CheckedTextView;
import android.widget.TextView;

final class ItemViewHolder
{
    CheckedTextView checkBox;
    TextView label;
    private ItemViewHolder(authEmployeeSetting1 authemployeesetting1)
    {
        setting = authemployeesetting1;
    }

    ItemViewHolder(authEmployeeSetting1 authemployeesetting1, byte byte0)
    {
        this(authemployeesetting1);
    }

    final authEmployeeSetting1 setting;
}
