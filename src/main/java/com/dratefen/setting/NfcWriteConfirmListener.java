package com.dratefen.setting;

import android.content.DialogInterface;
import android.nfc.NdefMessage;

/**
 * On confirm, passes the first record's payload, decoded with the default charset, to
 * NfcActivity.replaceText.
 */
final class NfcWriteConfirmListener
  implements DialogInterface.OnClickListener
{
  private final NdefMessage message;

	NfcWriteConfirmListener(NfcActivity nfcactivity,
			NdefMessage ndefmessage) {
		activity = nfcactivity;
		message = ndefmessage;
	}

	@Override
	public final void onClick(DialogInterface dialoginterface, int i) {
		// Throws if the message holds no records.
		activity.replaceText(new String(message.getRecords()[0].getPayload()));
	}

   final NfcActivity activity;
   }
