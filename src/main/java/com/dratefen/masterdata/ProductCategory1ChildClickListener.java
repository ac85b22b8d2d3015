/*
 * Handles taps on second-level entries in the ProductCategory1 expandable list. The tapped child
 * is found as the getSecCategory() list of the group's category, at the child index. With
 * tableName "ProductCategory" the child opens in CategoryEdit. With "Product" it opens the Product
 * screen for that child. If neither matches and purchaseType is "category_select", the child is
 * returned as the result. The method returns true in every case, so the list treats the tap as
 * handled.
 */
package com.dratefen.masterdata;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;

import com.dratefen.business.data.M2ProductCategory;

import java.io.Serializable;

final class ProductCategory1ChildClickListener implements ExpandableListView.OnChildClickListener {
    final ProductCategory1 activity;

    ProductCategory1ChildClickListener(ProductCategory1 activity) {
        this.activity = activity;
    }

    public final boolean onChildClick(ExpandableListView parent, View view, int groupPosition, int childPosition, long id) {
        // Only the group index is stored; the child index is not kept.
        this.activity.pendingPosition = groupPosition;
        if (this.activity.tableName.equals("ProductCategory")) {
            Intent intent = new Intent(this.activity, CategoryEdit.class);
            intent.putExtra("categoryType", "second");
            // Example: group 2, child 0 sends the first sub-category of the third top-level entry.
            // No result is expected from CategoryEdit.
            intent.putExtra("category", (Serializable)((M2ProductCategory)this.activity.categories.get(groupPosition)).getSecCategory().get(childPosition));
            intent.putExtra("categoryList", (Serializable)this.activity.categories);
            this.activity.startActivity(intent);
        } else if (this.activity.tableName.equals("Product")) {
            M2ProductCategory category = (M2ProductCategory)((M2ProductCategory)this.activity.categories.get(groupPosition)).getSecCategory().get(childPosition);
            Intent intent = new Intent(this.activity, Product.class);
            intent.putExtra("categoryType", "second");
            // Request code 1 separates this launch from group-row launches, which use 8.
            intent.putExtra("categoryId", category.getCategoryID());
            intent.putExtra("category", category);
            intent.putExtra("purchase", false);
            intent.putExtra("select_type", this.activity.tableName);
            this.activity.startActivityForResult(intent, 1);
        } else if (this.activity.purchaseType.equals("category_select")) {
            Intent intent = new Intent();
            intent.putExtra("category", (Serializable)((M2ProductCategory)this.activity.categories.get(groupPosition)).getSecCategory().get(childPosition));
            this.activity.setResult(1, intent);
            this.activity.finish();
        }

        return true;
    }
}
