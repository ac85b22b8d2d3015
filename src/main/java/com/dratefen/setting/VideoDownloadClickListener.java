/*
 * Dialog button handler that plays the selected help video from a fixed download address,
 * appending the file name at HelpVedio's selectedIndex in videoFiles.
 */
package com.dratefen.setting;

import android.content.DialogInterface;

final class VideoDownloadClickListener implements DialogInterface.OnClickListener {
    final HelpVedio helpVideo;

    VideoDownloadClickListener(HelpVedio activity) {
        this.helpVideo = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        helpVideo.playUrl("http://downloads.example/download/" + helpVideo.videoFiles[helpVideo.selectedIndex]);
    }
}
