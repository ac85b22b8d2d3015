/*
 * Toggles the tapped module row's checkbox and records its new state in checkedStates by list
 * position. It then refreshes moduleAdapter so the rows redraw from that map.
 */
package com.dratefen.setting;


import com.dratefen.R;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckedTextView;

final class RoleItemClickListener implements AdapterView.OnItemClickListener {
	final ManageAuth auth;

	RoleItemClickListener(ManageAuth auth) {
		this.auth = auth;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		CheckedTextView ctv = ((CheckedTextView) view
				.findViewById(R.id.nameText));
		ctv.toggle();
		auth.checkedStates.put(position, ctv.isChecked());
		// moduleAdapter must already exist when a row is clicked.
		auth.moduleAdapter.notifyDataSetChanged();
	}
}
