/*
 * Adapter that binds contact items to reusable rows showing name, phone, organisation, a checkbox
 * and an alphabet section header. updateList swaps the whole list, which the activity uses to move
 * between the full list and search results. Rows are reused through a view holder kept in each
 * row's tag.
 */
package com.dratefen.mycontact;


import com.dratefen.R;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public final class ContactListAdapter extends BaseAdapter {
	public Context context = null;
	private List<ContactItem> items = new ArrayList<ContactItem>();
	private LayoutInflater inflater = null;

	public ContactListAdapter(Context context, List<ContactItem> items) {
		this.context = context;
		// Kept by reference, so later changes to the caller's items show up after a notify.
		this.items = items;
		this.inflater = LayoutInflater.from(this.context);
	}

	public final void updateList(List<ContactItem> items) {
		this.items = items;
		this.notifyDataSetChanged();
	}

	@Override
	public final int getCount() {
		return this.items.size();
	}

	@Override
	public final Object getItem(int index) {
		return this.items.get(index);
	}

	@Override
	public final long getItemId(int pos) {
		// Ids are positions, so they change whenever the list is filtered.
		return pos;
	}

	@Override
	public final View getView(int position, View convertview, ViewGroup group) {
		View v = null;
		ContactViewHolder holder = null;

		if (convertview == null) {
			v = this.inflater.inflate(R.layout.view_contact_info, null);
			holder = new ContactViewHolder(this, v);
			v.setTag(holder);
		} else {
			v = convertview;
			holder = (ContactViewHolder) convertview.getTag();
		}

		ContactItem contactInfo = this.items.get(position);
		holder.nameView.setText(contactInfo.getDisplayName());
		holder.phoneView.setText(contactInfo.getPhone());
		holder.orgView.setText(contactInfo.getOrgName());
		// Set on every bind, because a recycled row would otherwise keep the previous item's tick.
		holder.checkBox.setChecked(contactInfo.isChecked());

		String catalog = contactInfo.getPinyin().substring(0, 1).toUpperCase();
		// The header shows when the first letter differs from the previous item's: with pinyin
		// 'li', 'liu', 'ma' the rows show L, no header, then M. This depends on the list being
		// sorted by pinyin.
		if (position == 0) {
			holder.letterView.setVisibility(View.VISIBLE);
			holder.letterView.setText(catalog);
		} else {
			String lastCatalog = items.get(position - 1).getPinyin().substring(0, 1).toUpperCase();

			if (catalog.equals(lastCatalog)) {
				holder.letterView.setVisibility(View.GONE);
			} else {
				holder.letterView.setVisibility(View.VISIBLE);
				holder.letterView.setText(catalog);
			}
		}

		return v;
	}
}
