/*
 * Handles a tap on a second-level entry in ProductCategory2's expandable list, using tableName
 * first and purchaseType second to pick an action. The child is
 * categories[group].getSecCategory()[child]; "ProductCategory" opens CategoryEdit with it and the
 * whole list, "Product" opens Product for a result with request code 1, and "category_select"
 * returns it with result code 1 and finishes.
 */
package com.dratefen.masterdata;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ExpandableListView.OnChildClickListener;

import com.dratefen.business.data.M2ProductCategory;

import java.io.Serializable;

final class ProductCategoryChildClickListener2 implements
		OnChildClickListener {
	final ProductCategory2 activity;
	
	ProductCategoryChildClickListener2(ProductCategory2 activity){
		this.activity = activity;
	}
	
	public final boolean onChildClick(ExpandableListView parent, View view,
			int groupPosition, int childPosition, long id) {
		// pendingPosition is set before branching, so it holds the group even when no branch
		// applies.
		activity.pendingPosition = groupPosition;
		if (activity.tableName.equals("ProductCategory")) {
			//ProductCategory list
			Intent intent = new Intent(activity, CategoryEdit.class);
			intent.putExtra("categoryType", "second");
			Serializable category = activity.categories.get(groupPosition).getSecCategory().get(childPosition);
			intent.putExtra("category", category);
			intent.putExtra("categoryList", (Serializable) activity.categories);
			activity.startActivity(intent);
		} 
		else if (activity.tableName.equals("Product")) {
			M2ProductCategory category = activity.categories.get(groupPosition);
			Serializable secondCategory = category.getSecCategory().get(childPosition);
			Intent intent = new Intent(activity, Product.class);
			intent.putExtra("categoryType", "second");
			// The cast needs the child to be an M2ProductCategory, otherwise a ClassCastException
			// is thrown.
			intent.putExtra("categoryId", ((M2ProductCategory)secondCategory).getCategoryID());
			intent.putExtra("category", secondCategory);
			intent.putExtra("purchase", false);
			intent.putExtra("select_type", activity.tableName);
			activity.startActivityForResult(intent, 1);
		}
		else if (activity.purchaseType.equals("category_select")) {
			Intent intent = new Intent();
			
			intent.putExtra("category", (Serializable) activity.categories.get(groupPosition).getSecCategory().get(childPosition));
			activity.setResult(1, intent);
			activity.finish();
		}
		
		return true;
	}
}
