/*
 * Dialog button listener whose click does nothing, so pressing the button only dismisses the
 * dialog in the usual way.
 */
package com.dratefen.setting;

import android.content.DialogInterface;

	final class NoOpClickListener implements DialogInterface.OnClickListener {
		final MainSetting setting;

		NoOpClickListener(MainSetting setting) {
			this.setting = setting;
		}

		@Override
		public final void onClick(final DialogInterface dialog,
				final int which) {
		}

	}
