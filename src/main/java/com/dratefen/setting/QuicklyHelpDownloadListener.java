/*
 * On any dialog button click, plays the first entry of the help screen's videoFiles from a fixed
 * download address.
 */
package com.dratefen.setting;

import android.content.DialogInterface;

final class QuicklyHelpDownloadListener
  implements DialogInterface.OnClickListener
{

	QuicklyHelpDownloadListener(QuicklyHelp quicklyhelp) {
		this.help = quicklyhelp;
	}

	@Override
	public final void onClick(DialogInterface dialoginterface, int position) {
		this.help.playVideo("http://app.example/download/"
				+ this.help.videoFiles[0]);
	}

    final QuicklyHelp help;
}
