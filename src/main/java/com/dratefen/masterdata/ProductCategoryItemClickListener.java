/*
 * Opens ProductCategory3 for the tapped row of ProductCategory2's flat list, passing the
 * category's name as "pcname" and the category itself, and records the row in pendingPosition.
 */
package com.dratefen.masterdata;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import java.io.Serializable;

final class ProductCategoryItemClickListener implements OnItemClickListener {
	final ProductCategory2 activity;
	
	ProductCategoryItemClickListener(ProductCategory2 activity){
		this.activity = activity;
	}
	
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(activity, ProductCategory3.class);
		intent.putExtra("pcname", activity.categories.get(position).getName());
		Serializable category = activity.categories.get(position);
		intent.putExtra("category", category);
		// Uses startActivity, not startActivityForResult, so nothing comes back through
		// onActivityResult from this path.
		activity.pendingPosition=position;
		activity.startActivity(intent);
	}

}
