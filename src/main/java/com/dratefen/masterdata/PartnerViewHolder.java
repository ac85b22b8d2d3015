package com.dratefen.masterdata;

import android.widget.TextView;

/**
 * 往来单位列表显示所需要的字段
 */
final class PartnerViewHolder {
	private PartnerViewHolder(final Partner partner) {
		this.partner = partner;
	}

	/**
	 * The byte argument is ignored; it only selects this package-visible constructor.
	 */
	PartnerViewHolder(Partner partner, byte b) {
		this(partner);
	}

	TextView nameView;
	TextView contactView;
	TextView codeView;
	TextView mobileView;
	final Partner partner;
}
