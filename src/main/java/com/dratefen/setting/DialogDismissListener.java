/*
 * Dialog button handler for MainSetting whose click does nothing; the stored MainSetting reference
 * is never read.
 */
package com.dratefen.setting;

import android.content.DialogInterface;

final class DialogDismissListener implements DialogInterface.OnClickListener {
    final MainSetting mainSetting;

    DialogDismissListener(MainSetting activity) {
        this.mainSetting = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
