/*
 * Caches a row's name TextView so CategoryListAdapter2 avoids repeated lookups.
 */
package com.dratefen.masterdata;

import android.widget.TextView;

final class CategoryViewHolder2 {
	final CategoryListAdapter2 owner;
	
	CategoryViewHolder2(CategoryListAdapter2 owner){
		this.owner = owner;
	}

	public TextView nameView;
}
