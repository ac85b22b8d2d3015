/*
 * Logs which entry of ProductCategorySelect's list was long-pressed, using group and child indexes
 * stored as view tags under R.string.group and R.string.child. Child -1 marks a group row, so its
 * group index is logged; otherwise the child index is. Returning false leaves the long press
 * unconsumed.
 */
package com.dratefen.masterdata;

import com.dratefen.R;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

final class ProductCategorySelectLongClick implements AdapterView.OnItemLongClickListener {
    final ProductCategorySelect owner;

    ProductCategorySelectLongClick(ProductCategorySelect product_category_select) {
        super();
        owner = product_category_select;
    }

    @Override
    public final boolean onItemLongClick(AdapterView<?> adapterview, View view, int i, long l) {
        int j = ((Integer)view.getTag(R.string.group)).intValue();
        int k = ((Integer)view.getTag(R.string.child)).intValue();
        if (k == -1)
            Log.i("长按事件 父项>>>>>>", (new StringBuilder()).append(j).toString());
        else
            Log.i("长按事件 子项>>>>>>", (new StringBuilder()).append(k).toString());
        return false;
    }
}
