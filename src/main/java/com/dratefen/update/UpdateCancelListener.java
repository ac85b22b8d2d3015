/*
 * Cancel button of the update offer. For a forced update, it also sends message 38 to the caller's
 * callback handler after 1 ms, if a callback was given.
 */
package com.dratefen.update;

import android.content.DialogInterface;

final class UpdateCancelListener
    implements DialogInterface.OnClickListener
{
    final UpdateChecker owner;

    UpdateCancelListener(UpdateChecker checker) {
        owner = checker;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();                               // 取消。
        if (owner.forceUpdate && owner.callback != null) {
            owner.callback.sendEmptyMessageDelayed(38, 1);  // 强制更新时退出应用。
        }
    }
}
