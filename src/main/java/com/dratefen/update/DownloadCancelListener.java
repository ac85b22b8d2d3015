/*
 * Cancel button of the download progress dialog: it closes the dialog and sets the flag that the
 * download loop checks after each chunk.
 */
package com.dratefen.update;

import android.content.DialogInterface;

final class DownloadCancelListener
    implements DialogInterface.OnClickListener
{
    final UpdateChecker owner;

    DownloadCancelListener(UpdateChecker checker)
    {
        owner = checker;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
        owner.cancelled = true;                         // 取消下载。
    }
}
