/*
 * List adapter that shows each partner's name, contact, mobile number and code in a row inflated
 * from partner_info_item_layout. Rows are reused through a PartnerViewHolder kept in the view tag.
 * The adapter reads directly from the list it was given, so changes to that list appear after
 * notifyDataSetChanged.
 */
package com.dratefen.masterdata;


import com.dratefen.R;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dratefen.business.data.M2BPartner;

import java.util.List;

/**
 * 显示Partner对象列表的Adpater类
 */
final class PartnerListAdapter extends BaseAdapter {
	public PartnerListAdapter(final Partner partner, List partners) {
		super();
		this.partner = partner;
		this.partners = partners;
	}

	public final List<M2BPartner> getPartners() {
		return partners;
	}

	@Override
	public final int getCount() {
		return partners.size();
	}

	@Override
	public final Object getItem(int index) {
		return partners.get(index);
	}

	@Override
	public final long getItemId(int index) {
		// The position doubles as the ID, so an ID follows the row's place, not the partner.
		return index;
	}

	@Override
	public final View getView(int index, View view, ViewGroup parent) {
		PartnerViewHolder viewHolder = null;
		// A recycled row already carries its holder in the tag, so the findViewById lookups run
		// only when a row is first inflated.
		if (view == null) {
			view = partner.getLayoutInflater().inflate(
					R.layout.partner_info_item_layout, null);
			viewHolder = new PartnerViewHolder(partner);
			viewHolder.nameView = (TextView) view.findViewById(R.id.p_name);
			viewHolder.contactView = (TextView) view
					.findViewById(R.id.p_contact);
			viewHolder.codeView = (TextView) view.findViewById(R.id.pcode);
			viewHolder.mobileView = (TextView) view.findViewById(R.id.p_mobile);
			view.setTag(viewHolder);
		} else {
			viewHolder = (PartnerViewHolder) view.getTag();
		}

		// This local M2BPartner shadows the partner field, the list screen, for the rest of the
		// method. All four text fields are set on every bind, so a reused row keeps none of the
		// previous partner's text.
		M2BPartner partner = partners.get(index);
		viewHolder.nameView.setText(partner.getName());
		viewHolder.contactView.setText(partner.getContact());
		viewHolder.mobileView.setText(partner.getMobile());
		viewHolder.codeView.setText(partner.getUCode());
		return view;
	}

	private List<M2BPartner> partners;
	final Partner partner;
}
