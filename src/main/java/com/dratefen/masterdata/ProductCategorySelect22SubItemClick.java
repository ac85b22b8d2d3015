/*
 * Returns the tapped sub-category to the caller of ProductCategorySelect22 and closes the screen.
 * The sub-list comes from owner.categories.get(owner.searchType), the group saved by the top-level
 * item click, so that click must have run first. The result carries the sub-category's ID, name
 * and object.
 */
package com.dratefen.masterdata;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.dratefen.business.data.M2ProductCategory;

import java.io.Serializable;

final class ProductCategorySelect22SubItemClick implements android.widget.AdapterView.OnItemClickListener {
    final ProductCategorySelect22 owner;

    ProductCategorySelect22SubItemClick(ProductCategorySelect22 product_category_select22) {
        super();
        owner = product_category_select22;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterview, View view, int i, long l) {
        // Reads the group saved in owner.searchType by the item click, and acts only when that group
        // has sub-categories.
        if (owner.categories != null && owner.categories.size() > 0 && ((M2ProductCategory)owner.categories.get(owner.searchType)).getSecCategory() != null && ((M2ProductCategory)owner.categories.get(owner.searchType)).getSecCategory().size() > 0) {
            Intent intent = new Intent();
            intent.putExtra("categorID", ((M2ProductCategory)((M2ProductCategory)owner.categories.get(owner.searchType)).getSecCategory().get(i)).getCategoryID());
            intent.putExtra("FromPC", "FromPC");
            intent.putExtra("selectName", ((M2ProductCategory)((M2ProductCategory)owner.categories.get(owner.searchType)).getSecCategory().get(i)).getName());
            intent.putExtra("category", (Serializable)((M2ProductCategory)owner.categories.get(owner.searchType)).getSecCategory().get(i));
            // The result codes match the top-level click: 1 for "ProductDetail", 6 for "Product"
            // and "ProductSelect", and 0 otherwise. fromClass is not checked for empty here, so it
            // must be non-null.
            int resultType = 0;
            if(owner.fromClass.equals("ProductDetail"))
            {
                resultType = 1;
            }else if(owner.fromClass.equals("Product"))
            {
                resultType = 6;
            }else if(owner.fromClass.equals("ProductSelect"))
            {
                resultType = 6;
            }
            owner.setResult(resultType, intent);
            owner.finish();
        }
    }
}
