/*
 * Closes the clicked dialog; onClick never reads the stored MainSetting reference.
 */
package com.dratefen.setting;

import android.content.DialogInterface;

final class DialogDismissListener2 implements DialogInterface.OnClickListener {
	final MainSetting mainSetting;

	DialogDismissListener2(MainSetting activity) {
		mainSetting = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
