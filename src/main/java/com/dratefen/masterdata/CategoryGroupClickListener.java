/*
 * Handles taps on group rows of the Category activity's expandable list and chooses what to do
 * from the activity's tableName and purchaseType. In "Product" mode, only group 0 with category ID
 * -1 opens the Product screen. In "category_select" mode, the tapped category is handed back as
 * the result and the screen closes. Otherwise group 0 is refused with a toast, and any other group
 * opens CategoryEdit. The return value matters to ExpandableListView: true, returned only after
 * CategoryEdit is opened, consumes the tap so the group does not expand or collapse.
 */
package com.dratefen.masterdata;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.Toast;

import com.dratefen.business.data.M2ProductCategory;
import com.dratefen.utils.AppDeclare;

import java.io.Serializable;

final class CategoryGroupClickListener implements ExpandableListView.OnGroupClickListener {
    final Category activity;

    CategoryGroupClickListener(Category activity) {
        this.activity = activity;
    }

    public final boolean onGroupClick(ExpandableListView parent, View view, int groupPosition, long id) {
        // Set before any branch, so the index is recorded even for taps that open nothing.
        this.activity.selectedGroupIndex = groupPosition;
        if (this.activity.tableName.equals("Product")) {
            // Groups other than 0 fall through to return false, so in Product mode a tap on them
            // only toggles their expansion to show the children.
            if (groupPosition == 0) {
                M2ProductCategory category = (M2ProductCategory)this.activity.categories.get(groupPosition);
                // Request code 8 is handed back to the activity's result callback, which tells
                // this launch apart from others.
                if (category.getCategoryID() == -1 && category != null) {
                    Intent intent = new Intent(this.activity, Product.class);
                    intent.putExtra("categoryType", "second");
                    intent.putExtra("categoryId", category.getCategoryID());
                    intent.putExtra("category", category);
                    intent.putExtra("purchase", false);
                    intent.putExtra("select_type", this.activity.tableName);
                    this.activity.startActivityForResult(intent, 8);
                    return false;
                }
            }

            return false;
        } else if (this.activity.purchaseType.equals("category_select")) {
            Intent intent = new Intent();
            intent.putExtra("category", (Serializable)this.activity.categories.get(groupPosition));
            this.activity.setResult(1, intent);
            this.activity.finish();
            return false;
        } else {
            // Group 0 is never editable here; the toast is the only effect, and false lets the
            // group toggle.
            if (groupPosition == 0) {
                Toast.makeText(this.activity.context, "【未分类商品】不能编辑", Toast.LENGTH_LONG).show();
            } else {
                new AppDeclare();
                // The category is stored in AppDeclare's static setter as well as sent in the
                // intent, so CategoryEdit can reach it either way.
                AppDeclare.setProductCategory((M2ProductCategory)this.activity.categories.get(groupPosition));
                Intent intent = new Intent(this.activity, CategoryEdit.class);
                intent.putExtra("categoryType", "first");
                intent.putExtra("category", (Serializable)this.activity.categories.get(groupPosition));
                // The whole category list goes along with the chosen entry.
                intent.putExtra("categoryList", (Serializable)this.activity.categories);
                this.activity.startActivityForResult(intent, 8);
                // Consumes the tap so the group keeps its expanded state while the editor opens.
                return true;
            }

            return false;
        }
    }
}
