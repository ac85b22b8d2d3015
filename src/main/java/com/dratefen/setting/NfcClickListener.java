/*
 * On click, switches the NFC activity from foreground push to tag write mode and shows a dialog
 * titled with the touch-tag prompt string.
 */
package com.dratefen.setting;


import com.dratefen.R;
import android.app.AlertDialog;
import android.view.View;

final class NfcClickListener implements View.OnClickListener {
   final NfcActivity activity;

   NfcClickListener(NfcActivity nfcActivity) {
      this.activity = nfcActivity;
   }

   public final void onClick(View view) {
      // The cancel listener attached below reverses these two calls, so the pair must stay in step
      // with it.
      this.activity.disableForegroundPush();
      this.activity.enableTagWriteMode();
      AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
      builder.setTitle(this.activity.getString(R.string.nfc_label_touch_tag));
      builder.setOnCancelListener(new NfcCancelListener(this));
      AlertDialog dialog = builder.create();
      dialog.show();
   }
}
