/*
 * Click listener that closes the dialog and opens the partner detail screen in create mode with an
 * empty M2BPartner. It uses request code 1, so the partner list screen gets the outcome as an
 * activity result.
 */
package com.dratefen.masterdata;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.dratefen.business.data.M2BPartner;

/**
 * 点击新建往来单位的监听器
 */
final class NewPartnerClickListener implements View.OnClickListener {
	private final Dialog dialog;

	NewPartnerClickListener(final Partner partner, final Dialog dialog) {
		this.partner = partner;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		dialog.dismiss();
		Intent intent = new Intent(partner.context, PartnerDetail.class);
		intent.putExtra("bunit", new M2BPartner());
		intent.putExtra("oper_type", "create");
		partner.startActivityForResult(intent, 1);

	}

	final Partner partner;
}
