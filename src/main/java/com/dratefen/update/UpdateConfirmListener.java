/*
 * Confirm button of the update offer. It replaces the offer with a progress dialog built from the
 * progressbar layout, stores that dialog and its bar in the checker, and then starts
 * DownloadThread. The fields are set before the thread starts because its progress messages and
 * its final dismiss both use them.
 */
package com.dratefen.update;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;

import com.dratefen.R;

final class UpdateConfirmListener
    implements DialogInterface.OnClickListener
{
    final UpdateChecker owner;

    UpdateConfirmListener(UpdateChecker checker) {
        owner = checker;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        UpdateChecker.updateChecking = false;
        AlertDialog.Builder builder = new AlertDialog.Builder(owner.context);
        builder.setTitle(R.string.update_downloadingapk);
        LayoutInflater inflater = LayoutInflater.from(owner.context);
        View view = inflater.inflate(R.layout.progressbar, null);
        // Message 1 in UpdateHandler updates this bar.
        owner.progressBar = (ProgressBar) view.findViewById(R.id.process_bar);
        builder.setView(view);
        builder.setNegativeButton(R.string.update_cancel,
                                  new DownloadCancelListener(owner));
        owner.progressDialog = builder.create();
        owner.progressDialog.show();

        // 创建下载线程，并开始下载。
        DownloadThread downloadThread = new DownloadThread(owner);
        // Started last, after the dialog is showing and the fields the thread reads have been set.
        downloadThread.start();
    }
}
