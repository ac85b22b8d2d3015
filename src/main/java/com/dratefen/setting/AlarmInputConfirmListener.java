/*
 * Confirm handler for the alarm input dialog. It saves and shows the typed text only if it is a
 * whole number, and closes the dialog.
 */
package com.dratefen.setting;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

final class AlarmInputConfirmListener implements DialogInterface.OnClickListener {
	private final Context context;
	final MainSetting mainSetting;

	AlarmInputConfirmListener(MainSetting setting,
			Context context) {
		mainSetting = setting;
		this.context = context;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// The pattern allows an optional leading minus and at least one digit. For example "-5"
		// and "30" pass, while "", "3.5" and " 7" fail.
		if (mainSetting.alarmInput.getText().toString()
				.matches("^-?\\d+$")) {
			mainSetting.prefsEditor.putString("call_the_alarm",
					mainSetting.alarmInput.getText().toString());
			// Commit writes the preference synchronously before the label is updated.
			mainSetting.prefsEditor.commit();
			mainSetting.alarmText.setText(mainSetting.alarmInput.getText()
					.toString());
			dialog.dismiss();
		} else {
			// On rejection only a toast is shown and nothing is saved.
			Toast.makeText(context, "请输入合法的数字", Toast.LENGTH_LONG).show();
		}
	}
}
