/*
 * Starts playback of the tapped help video by passing its list position to the static
 * HelpVedio.playVideo, after printing the position to standard output.
 */
package com.dratefen.setting;

import android.view.View;
import android.widget.AdapterView;

final class HelpVideoItemClickListener implements AdapterView.OnItemClickListener {
    final HelpVedio helpVideo;

    HelpVideoItemClickListener(HelpVedio activity) {
        this.helpVideo = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        System.out.println("arg2--" + position);
        HelpVedio.playVideo(helpVideo, position);
    }
}
