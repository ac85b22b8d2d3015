/*
 * Click listener that closes the given dialog and opens the contact-picker screen. It passes the
 * current partner type and starts the screen with request code 1, so the partner screen receives
 * the chosen contact as an activity result.
 */
package com.dratefen.masterdata;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.dratefen.mycontact.ContactInfoActivity;

/**
 * 从通讯录中选择联系人的监听器
 */
final class ContactInfoClickListener implements View.OnClickListener {
	private final Dialog dialog;

	ContactInfoClickListener(Partner partner, Dialog dialog) {
		this.partner = partner;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		dialog.dismiss();
		Intent intent = new Intent(partner.context, ContactInfoActivity.class);
		intent.putExtra("PartnerType", Partner.partnerType);
		partner.startActivityForResult(intent, 1);
	}

	final Partner partner;
}
