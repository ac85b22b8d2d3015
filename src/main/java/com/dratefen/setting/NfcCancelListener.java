/*
 * When the tag-write dialog is cancelled, turns tag write mode off and foreground push back on.
 * This undoes what NfcClickListener set before showing the dialog.
 */
package com.dratefen.setting;

import android.content.DialogInterface;

final class NfcCancelListener implements DialogInterface.OnCancelListener {
   NfcCancelListener(NfcClickListener nfcClickListener) {
      this.clickListener = nfcClickListener;
   }

   public final void onCancel(DialogInterface dialog) {
      this.clickListener.activity.disableTagWriteMode();
      this.clickListener.activity.enableForegroundPush();
   }

   final NfcClickListener clickListener;
}
