package com.dratefen.setting;

import android.content.DialogInterface;

final class DialogDismissListener2 implements DialogInterface.OnClickListener {
	final MainSetting mainSetting;

	DialogDismissListener2(MainSetting paramMainSetting) {
		mainSetting = paramMainSetting;
	}

	@Override
	public final void onClick(DialogInterface paramDialogInterface, int paramInt) {
		paramDialogInterface.dismiss();
	}
}
