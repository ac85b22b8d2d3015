/*
 * Holds the four text views of one partner row, so the adapter looks them up only once per
 * inflated row.
 */
package com.dratefen.masterdata;

import android.widget.TextView;

/**
 * 往来单位列表显示所需要的字段
 */
final class PartnerViewHolder {
	PartnerViewHolder(final Partner partner) {
		this.partner = partner;
	}

	TextView nameView;
	TextView contactView;
	TextView codeView;
	TextView mobileView;
	final Partner partner;
}
