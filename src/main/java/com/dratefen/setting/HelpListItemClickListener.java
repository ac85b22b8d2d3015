/*
 * Routes a tap in the help list to a screen. The last entry opens BuleToothPrintPages and the one
 * before it opens SystemWhatsPages, each flagged as opened for help. Any other entry opens
 * HelpDetails with the file name and title at that index.
 */
package com.dratefen.setting;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.dratefen.act.BuleToothPrintPages;
import com.dratefen.act.SystemWhatsPages;

final class HelpListItemClickListener implements AdapterView.OnItemClickListener {
    final HelpList helpList;

    HelpListItemClickListener(HelpList activity) {
        this.helpList = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions are counted back from the end of helpTitles: with 5 titles, position 4 opens
        // the print page, 3 the SystemWhatsPages screen, and 0 to 2 read helpFiles, which needs an
        // entry at each of those indexes.
        if (position == helpList.helpTitles.length - 1) {
                Intent intent = new Intent(helpList, BuleToothPrintPages.class);
                intent.putExtra("bpforhelp", true);
                helpList.startActivity(intent);
        } else if (position == helpList.helpTitles.length - 2) {
            Intent intent = new Intent(helpList, SystemWhatsPages.class);
            intent.putExtra("forhelp", true);
            helpList.startActivity(intent);
        }else {
            Intent intent = new Intent(helpList, HelpDetails.class);
            intent.putExtra("helpfileName", helpList.helpFiles[position]);
            intent.putExtra("helptitle", helpList.helpTitles[position]);
            helpList.startActivity(intent);
        }

    }
}
