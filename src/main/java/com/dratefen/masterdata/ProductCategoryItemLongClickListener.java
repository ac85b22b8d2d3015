/*
 * Reads the parent_id and id tags of a long-pressed row, which must hold Integer values. It then
 * returns false, so the long press is not consumed.
 */
package com.dratefen.masterdata;


import com.dratefen.R;
import android.view.View;
import android.widget.AdapterView;

final class ProductCategoryItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final ProductCategory activity;

    ProductCategoryItemLongClickListener(ProductCategory activity) {
        this.activity = activity;
    }

    public final boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        position = ((Integer)view.getTag(R.id.parent_id)).intValue();
        long childId = (long)((Integer)view.getTag(R.id.id)).intValue();
        return false;
    }
}
