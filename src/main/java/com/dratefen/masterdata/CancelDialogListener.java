/*
 * Dialog button listener whose click does nothing. It holds the partner detail screen that was
 * passed in when it was built.
 */
package com.dratefen.masterdata;

import android.content.DialogInterface;

/**
 * 取消按钮的Listener，不做任何操作
 */
final class CancelDialogListener implements DialogInterface.OnClickListener {
	@Override
	public final void onClick(DialogInterface dialog, int i) {
	}

	final PartnerDetail partnerDetail;

	CancelDialogListener(PartnerDetail partnerDetail) {
		this.partnerDetail = partnerDetail;
	}
}
