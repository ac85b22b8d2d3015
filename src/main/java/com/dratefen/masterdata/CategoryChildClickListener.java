/*
 * Handles a tap on a second-level row of Category's expandable list, choosing an action from
 * owner.tableName first and owner.purchaseType second. It records the group index and reads the
 * child as categories[group].getSecCategory()[child]. It then opens CategoryEdit with that child
 * and the whole list, opens Product for a result with request code 1, or returns the child with
 * result code 1 and finishes.
 */
package com.dratefen.masterdata;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ExpandableListView.OnChildClickListener;

import com.dratefen.business.data.M2ProductCategory;

import java.io.Serializable;

final class CategoryChildClickListener implements OnChildClickListener {
	final Category owner;
	
	CategoryChildClickListener(Category category){
		this.owner = category;
	}
	
	public final boolean onChildClick(ExpandableListView parent, View view,
			int groupPosition, int childPosition, long id) {
		// Stored before any branch, so the group index is kept even when no branch matches.
		owner.selectedGroupIndex = groupPosition;
		
		if (owner.tableName.equals("ProductCategory")) {
			//ProductCategory list
			Intent intent = new Intent(owner, CategoryEdit.class);
			intent.putExtra("categoryType", "second");
			Serializable category = owner.categories.get(groupPosition).getSecCategory().get(childPosition);
			intent.putExtra("category", category);
			intent.putExtra("categoryList", (Serializable) owner.categories);
			owner.startActivity(intent);
		} 
		else if (owner.tableName.equals("Product")) {
			M2ProductCategory category = owner.categories.get(groupPosition);
			Serializable secondCategory = category.getSecCategory().get(childPosition);
			Intent intent = new Intent(owner, Product.class);
			intent.putExtra("categoryType", "second");
			intent.putExtra("categoryId", ((M2ProductCategory)secondCategory).getCategoryID());
			intent.putExtra("category", secondCategory);
			intent.putExtra("purchase", false);
			intent.putExtra("select_type", owner.tableName);
			owner.startActivityForResult(intent, 1);
		}
		else if (owner.purchaseType.equals("category_select")) {
			Intent intent = new Intent();
			
			intent.putExtra("category", (Serializable) owner.categories.get(groupPosition).getSecCategory().get(childPosition));
			owner.setResult(1, intent);
			owner.finish();
		}
		
		// Returning true marks the click as consumed in every case, including when no branch ran.
		return true;
	}

}
