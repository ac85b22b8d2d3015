/*
 * Handles a tap on a sub-category row of ProductCategory3's expandable list. Group index i and
 * child index j address owner.categories.get(i).getSecCategory().get(j). owner.tableName picks the
 * action, and owner.purchaseType is checked only when tableName matches neither value.
 * "ProductCategory" opens CategoryEdit on that sub-category, "Product" opens the Product screen
 * for it with request code 1, and "category_select" returns it as result 1 and closes.
 */
package com.dratefen.masterdata;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;

import com.dratefen.business.data.M2ProductCategory;

import java.io.Serializable;

final class ProductCategory3ChildClick implements android.widget.ExpandableListView.OnChildClickListener {
    final ProductCategory3 owner;

    ProductCategory3ChildClick(ProductCategory3 product_catgegory3) {
        super();
        owner = product_catgegory3;
    }

    @Override
    public final boolean onChildClick(ExpandableListView expandablelistview, View view, int i, int j, long l) {
        // The group index is stored before any branch, so it is saved even when no branch matches.
        owner.newCategoryPosition = i;
        // tableName and, when reached, purchaseType must be non-null, or equals throws here.
        if (owner.tableName.equals("ProductCategory")) {
            Intent intent = new Intent(owner, CategoryEdit.class);
            intent.putExtra("categoryType", "second");
            intent.putExtra("category", (Serializable) ((M2ProductCategory) owner.categories.get(i)).getSecCategory().get(j));
            intent.putExtra("categoryList", (Serializable) owner.categories);
            owner.startActivity(intent);
        } else if (owner.tableName.equals("Product")) {
            M2ProductCategory secategory = (M2ProductCategory) ((M2ProductCategory) owner.categories.get(i)).getSecCategory().get(j);
            Intent intent = new Intent(owner, Product.class);
            intent.putExtra("categoryType", "second");
            intent.putExtra("categoryId", secategory.getCategoryID());
            intent.putExtra("category", secategory);
            intent.putExtra("purchase", false);
            intent.putExtra("select_type", owner.tableName);
            owner.startActivityForResult(intent, 1);
        } else if (owner.purchaseType.equals("category_select")) {
            Intent intent = new Intent();
            intent.putExtra("category", (Serializable) ((M2ProductCategory) owner.categories.get(i)).getSecCategory().get(j));
            owner.setResult(1, intent);
            owner.finish();
        }
        // True consumes the click in every case, including when no branch ran.
        return true;
    }
}
