/*
 * Confirm-button listener for deleting a partner. It asks the detail handler to show progress with
 * message 1, after 1 ms, and then runs DeletePartnerTask on a new background thread.
 */
package com.dratefen.masterdata;

import android.content.DialogInterface;

/**
 * 删除往来单位的确认Listener
 */
final class DeletePartnerConfirmListener implements DialogInterface.OnClickListener {

	DeletePartnerConfirmListener(PartnerDetail partnerDetail) {
		this.partnerDetail = partnerDetail;
	}

	@Override
	public final void onClick(DialogInterface anotherDialog, int whichButton) {
		partnerDetail.detailHandler.sendEmptyMessageDelayed(1,1);
		new Thread(new DeletePartnerTask(this)).start();

	}

	final PartnerDetail partnerDetail;
}
