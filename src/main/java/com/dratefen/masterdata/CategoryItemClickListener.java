/*
 * Switches CategoryEdit into editing one sub-category when a row of the sub-category list is
 * clicked. The clicked position is stored in both editIndex and position, which CategoryDeleteTask
 * later uses to pick the ID to delete. The title changes, the second-level list hides and the name
 * input gets the sub-category's name.
 */
package com.dratefen.masterdata;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.dratefen.business.data.M2ProductCategory;

final class CategoryItemClickListener implements AdapterView.OnItemClickListener {
	CategoryItemClickListener(CategoryEdit aCategoryEdit) {
		super();
		owner = aCategoryEdit;
	}

	public final void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The current input is saved before markEditingSecond, because the input is then
		// overwritten with the clicked sub-category's name.
		owner.tempCategoryName = owner.nameInput.getText().toString().trim();
		CategoryEdit.markEditingSecond(owner);
		owner.editIndex = position;
		owner.titleText.setText("二级分类");
		owner.secondLevelContainer.setVisibility(View.GONE);
		owner.nameInput.setText(((M2ProductCategory) owner.category.getSecCategory().get(position))
				.getName());
		owner.position = position;
		Log.i("clickPosition  >>>>", owner.position + ">>>  arg2>>"
				+ String.valueOf(position));

		// The bottom button is hidden only when the screen edits a first-level category and
		// dirtyFlag is 1.
		if (owner.categoryType.equals("first") && owner.dirtyFlag == 1) {
			owner.bottomButton.setVisibility(View.GONE);
		}

	}

	final CategoryEdit owner;

}
