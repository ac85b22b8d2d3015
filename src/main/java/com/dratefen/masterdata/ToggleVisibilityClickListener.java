/*
 * Flips ProductCategory2.isEditing on each click and shows addBar when it becomes true, hiding it
 * with GONE, which takes no layout space, when false.
 */
package com.dratefen.masterdata;

import android.view.View;
import android.view.View.OnClickListener;

final class ToggleVisibilityClickListener implements OnClickListener {
	final ProductCategory2 activity;
	
	ToggleVisibilityClickListener(ProductCategory2 activity){
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		 if (!activity.isEditing){
			 	activity.isEditing = true;
			 	activity.addBar.setVisibility(View.VISIBLE);
			} else {
				activity.isEditing = false;
				activity.addBar.setVisibility(View.GONE);
			}
	}

}
