/*
 * Dialog button handler for HelpVedio whose click does nothing; the stored HelpVedio reference is
 * never read.
 */
package com.dratefen.setting;

import android.content.DialogInterface;

final class DialogCancelListener2 implements DialogInterface.OnClickListener {
    final HelpVedio helpVideo;

    DialogCancelListener2(HelpVedio activity) {
        this.helpVideo = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
