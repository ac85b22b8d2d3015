/*
 * A dialog button listener whose click does nothing. It only holds the NFC activity.
 */
package com.dratefen.setting;

import android.content.DialogInterface;

final class NfcCancelListener2
  implements DialogInterface.OnClickListener
{

	NfcCancelListener2(NfcActivity nfcactivity) {
		activity = nfcactivity;
	}

	@Override
	public final void onClick(DialogInterface dialoginterface, int i) {
	}

    final NfcActivity activity;
}
