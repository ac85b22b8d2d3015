/*
 * Handles a tap on a top-level category of ProductCategory3's expandable list. In "Product" mode
 * only group 0 with category ID -1 opens the Product screen. In "category_select" mode the tapped
 * category is returned as result 1 and the screen closes. In any other mode group 0 shows a toast
 * and opens nothing, and every other group opens CategoryEdit with request code 8.
 */
package com.dratefen.masterdata;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.Toast;

import com.dratefen.business.data.M2ProductCategory;
import com.dratefen.utils.AppDeclare;

import java.io.Serializable;

final class ProductCategory3GroupClick implements ExpandableListView.OnGroupClickListener {
    final ProductCategory3 owner;

    ProductCategory3GroupClick(ProductCategory3 product_catgegory3) {
        super();
        owner = product_catgegory3;
    }

    @Override
    public final boolean onGroupClick(ExpandableListView expandablelistview, View view, int i, long l) {
        // The group index is recorded before any branch, including the toast branch that opens
        // nothing.
        owner.newCategoryPosition = i;
        Intent intent;
        if (owner.tableName.equals("Product")) {
            // Only position 0 with category ID -1 opens products; group 0 with any other ID, and
            // every other group, opens nothing in this mode.
            if (i == 0) {
                M2ProductCategory productcategory = (M2ProductCategory) owner.categories.get(i);
                if (productcategory.getCategoryID() == -1 && productcategory != null) {
                    intent = new Intent(owner, Product.class);
                    intent.putExtra("categoryType", "second");
                    intent.putExtra("categoryId", productcategory.getCategoryID());
                    intent.putExtra("category", productcategory);
                    intent.putExtra("purchase", false);
                    intent.putExtra("select_type", owner.tableName);
                    owner.startActivityForResult(intent, 8);
                }
            }
            // Returning false leaves the click unconsumed, so the list still expands or collapses
            // the group.
            return false;
        }
        if (owner.purchaseType.equals("category_select")) {
            intent = new Intent();
            intent.putExtra("category", (Serializable) owner.categories.get(i));
            owner.setResult(1, intent);
            owner.finish();
            return false;
        }
        boolean flag;
        if (i == 0) {
            Toast toast = Toast.makeText(owner.context, "\u3010\u672a\u5206\u7c7b\u5546\u54c1\u3011\u4e0d\u80fd\u7f16\u8f91", Toast.LENGTH_LONG);
            flag = false;
            toast.show();
        } else {
            // The category goes to the static AppDeclare.setProductCategory as well as into the
            // intent; the new AppDeclare instance is not kept.
            new AppDeclare();
            AppDeclare.setProductCategory((M2ProductCategory) owner.categories.get(i));
            intent = new Intent(owner, CategoryEdit.class);
            intent.putExtra("categoryType", "first");
            intent.putExtra("category", (Serializable) owner.categories.get(i));
            intent.putExtra("categoryList", (Serializable) owner.categories);
            owner.startActivityForResult(intent, 8);
            flag = true;
        }
        // True only when the editor was opened, which stops the list from toggling that group.
        return flag;
    }
}
