/*
 * Closes the About activity it holds whenever the view it listens to is clicked.
 */
package com.dratefen.setting;

import android.view.View;

final class AboutFinishListener implements View.OnClickListener {
	final About about;

	AboutFinishListener(About about) {
		this.about = about;
	}

	@Override
	public final void onClick(View v) {
		about.finish();
	}

}
