/*
 * Checks parentNameInput on click and calls ProductCategory2.saveCategory with type 0 when its
 * trimmed text is non-empty; a blank or all-space name only shows a long Toast and saves nothing.
 */
package com.dratefen.masterdata;

import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

final class AddTopCategoryClickListener implements OnClickListener {
	final ProductCategory2 activity;
	
	AddTopCategoryClickListener(ProductCategory2 activity){
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		
		if (!TextUtils.isEmpty(activity.parentNameInput.getText().toString().trim())) {
			ProductCategory2.saveCategory(activity, 0);
		} else {
			Toast toast = Toast.makeText(activity.context, "分类名不能为空",  Toast.LENGTH_LONG);
			toast.show();
		}
	}

}
