/*
 * Long-click listener for category list rows that reads each row's categoryId and level tags as
 * Integers and then discards both values.
 */
package com.dratefen.masterdata;


import com.dratefen.R;
import android.view.View;
import android.widget.AdapterView;

final class CategoryItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final Category category;

    CategoryItemLongClickListener(Category category) {
        this.category = category;
    }

    @Override
    public final boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long id) {
        ((Integer) view.getTag(R.id.categoryId)).intValue();
        ((Integer) view.getTag(R.id.level)).intValue();
        // Returning false reports the long click as not consumed.
        return false;
    }
}
