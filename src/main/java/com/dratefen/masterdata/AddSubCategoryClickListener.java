/*
 * Checks the sub-category name field on click, passing type 1 to ProductCategory2.saveCategory
 * when it holds text and otherwise showing a long Toast.
 */
package com.dratefen.masterdata;

import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

final class AddSubCategoryClickListener implements OnClickListener {
	final ProductCategory2 activity;
	
	AddSubCategoryClickListener(ProductCategory2 activity){
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		
		// trim() makes input of only spaces, such as "  ", count as empty.
		if (!TextUtils.isEmpty(activity.nameInput.getText().toString().trim())) {
			ProductCategory2.saveCategory(activity, 1);
		} else {
			Toast toast = Toast.makeText(activity.context, "分类名不能为空",  Toast.LENGTH_LONG);
			toast.show();
		}
	}

}
