/*
 * Handles a tap on a top-level group in ProductCategory2's expandable list and returns whether the
 * click is consumed. In "Product" mode only group 0 with category ID -1 opens Product; in
 * "category_select" mode the group is returned to the caller; otherwise group 0 is refused with a
 * Toast and other groups open CategoryEdit after being stored through
 * AppDeclare.setProductCategory.
 */
package com.dratefen.masterdata;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ExpandableListView.OnGroupClickListener;
import android.widget.Toast;

import com.dratefen.business.data.M2ProductCategory;
import com.dratefen.utils.AppDeclare;

import java.io.Serializable;

final class ProductCategoryGroupClickListener2 implements OnGroupClickListener {
	final ProductCategory2 activity;
	
	ProductCategoryGroupClickListener2(ProductCategory2 activity){
		this.activity = activity;
	}
	
	public final boolean onGroupClick(ExpandableListView parent, View view,
			int selectedGroupPosition, long id) {
		// Stays false except on the CategoryEdit path, so other taps still let the list expand or
		// collapse the group.
		boolean result = false;
		activity.pendingPosition = selectedGroupPosition;
		if (activity.tableName.equals("Product")) {
			// Example: tapping group 0 whose ID is -1 opens Product with request code 8; group 0
			// with any other ID, or any later group, does nothing here.
			if (selectedGroupPosition == 0) {
				M2ProductCategory selectedCategory = activity.categories.get(selectedGroupPosition);
				if (selectedCategory.getCategoryID() == -1) {
					if (selectedCategory != null) {
						Intent intent = new Intent(activity, Product.class);
						intent.putExtra("categoryType", "second");
						intent.putExtra("categoryId", selectedCategory.getCategoryID());
						intent.putExtra("category", selectedCategory);
						intent.putExtra("purchase", false);
						intent.putExtra("select_type", activity.tableName);
						activity.startActivityForResult(intent, 8);
					}
				}
			}
		} else if (activity.purchaseType.equals("category_select")) {
			Intent intent = new Intent();
			intent.putExtra("category", (Serializable) activity.categories.get(selectedGroupPosition));
			activity.setResult(1, intent);
			activity.finish();
		}
		else {
			if (selectedGroupPosition == 0) {
				Toast toast = Toast.makeText(activity.context, "【未分类商品】不能编辑",  Toast.LENGTH_LONG);
				toast.show();
			} else {
				new AppDeclare();
				AppDeclare.setProductCategory(activity.categories.get(selectedGroupPosition));
				result = true;
				Intent intent = new Intent(activity, CategoryEdit.class);
				intent.putExtra("categoryType", "first");
				intent.putExtra("category", (Serializable) activity.categories.get(selectedGroupPosition));
				intent.putExtra("categoryList", (Serializable) activity.categories);
				activity.startActivityForResult(intent, 8);
			}
		}
		
		return result;
	}

}
