/*
 * Applies a choice from the Filter's dialog 1: the name at index which is shown in accountText,
 * and the value at the same index of the parallel typeValues array becomes businessType.
 */
package com.dratefen.report;

import android.content.DialogInterface;

final class FilterDialogClickListener implements DialogInterface.OnClickListener {

	final Filter owner;

	FilterDialogClickListener(Filter owner) {
		super();
		this.owner = owner;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		this.owner.accountText.setText(this.owner.typeNames[which]);
		this.owner.businessType = this.owner.typeValues[which];
		this.owner.dismissDialog(1);
	}

}
