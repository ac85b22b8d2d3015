/*
 * Forwards any click to ProductCategory2.deleteCategory for the activity it was built with,
 * ignoring which view was clicked.
 */
package com.dratefen.masterdata;

import android.view.View;
import android.view.View.OnClickListener;

final class DeleteCategoryClickListener implements OnClickListener {
	final ProductCategory2 activity;
	
	DeleteCategoryClickListener(ProductCategory2 activity){
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		ProductCategory2.deleteCategory(activity);
	}

}
