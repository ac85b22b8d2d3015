/*
 * Records the tapped sub-category as ProductCategorySelect's current choice without leaving the
 * screen. The group index, ID, object and name go into the owner's fields, and the adapter is told
 * to highlight child j of group i. Returning true consumes the click.
 */
package com.dratefen.masterdata;

import android.view.View;
import android.widget.ExpandableListView;

import com.dratefen.business.data.M2ProductCategory;

final class ProductCategorySelectChildClick implements android.widget.ExpandableListView.OnChildClickListener {
    final ProductCategorySelect owner;

    ProductCategorySelectChildClick(ProductCategorySelect product_category_select) {
        super();
        owner = product_category_select;
    }

    @Override
    public final boolean onChildClick(ExpandableListView expandablelistview, View view, int i, int j, long l) {
        owner.searchType = i;
        owner.adapter.setSelectedPosition(j, i);
        owner.categoryId = ((M2ProductCategory) ((M2ProductCategory) owner.categories.get(i)).getSecCategory().get(j)).getCategoryID();
        owner.category = (M2ProductCategory) ((M2ProductCategory) owner.categories.get(i)).getSecCategory().get(j);
        owner.selectName = ((M2ProductCategory) ((M2ProductCategory) owner.categories.get(i)).getSecCategory().get(j)).getName();
        return true;
    }
}
