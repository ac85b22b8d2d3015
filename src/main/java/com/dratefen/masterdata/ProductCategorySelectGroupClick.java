/*
 * Records the tapped top-level category as ProductCategorySelect's current choice, filling
 * searchType, categoryId, selectName and category as the child click does.
 */
package com.dratefen.masterdata;

import android.view.View;
import android.widget.ExpandableListView;

import com.dratefen.business.data.M2ProductCategory;

final class ProductCategorySelectGroupClick implements ExpandableListView.OnGroupClickListener {
    final ProductCategorySelect owner;

    ProductCategorySelectGroupClick(ProductCategorySelect product_category_select) {
        super();
        owner = product_category_select;
    }

    @Override
    public final boolean onGroupClick(ExpandableListView expandablelistview, View view, int i, long l) {
        owner.searchType = i;
        // Child -1 tells the adapter that the group row itself is the selection.
        owner.adapter.setSelectedPosition(-1, i);
        owner.categoryId = ((M2ProductCategory) owner.categories.get(i)).getCategoryID();
        owner.selectName = ((M2ProductCategory) owner.categories.get(i)).getName();
        owner.category = (M2ProductCategory) owner.categories.get(i);
        // Returning true consumes the click, so the group is not expanded or collapsed by the tap.
        return true;
    }
}
