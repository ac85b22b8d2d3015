/*
 * Screen for choosing the daily report time: a 24-hour picker starts at the current time in GMT+8,
 * and a label shows the saved time. Listener classes copy picker changes into the hour and minute
 * fields, save them and schedule the alarm, cancel it, or close the screen; the package-visible
 * fields exist for those listeners.
 */
package com.dratefen.notification;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.TimePicker;

import com.dratefen.R;

import java.util.Calendar;
import java.util.TimeZone;

public class DailyReportSettingActivity extends Activity {

	TimePicker timePicker;
	TextView timeText;
	SettingsStore settingsStore = null;
	/**
	 * -1 until onCreate fills them from the clock; the save listener reads them.
	 */
	int hour = -1;
	int minute = -1;

	/**
	 * Zero-pads single digits for the time label, e.g. 7 gives "07" and 18 stays "18".
	 */
	static String padTwoDigits(int val) {
		StringBuffer strBuf = new StringBuffer();
		if (val < 10) {
			strBuf.append("0" + val);
		} else {
			strBuf.append(String.valueOf(val));
		}
		return strBuf.toString();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The custom title feature has to be requested before setContentView, and setFeatureInt
		// called after it.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_daily_report_setting);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.title_user);
		TextView textView = (TextView) findViewById(R.id.txtTitleLabel);
		textView.setText("日报表提醒设置");
		hiddenButton = (Button) findViewById(R.id.btnTitleLeft);
		hiddenButton.setVisibility(View.GONE);
		Button BtnBack = (Button) findViewById(R.id.btnTitleBack);
		BtnBack.setOnClickListener(new FinishClickListener(this));
		settingsStore = new SettingsStore(this);
		timePicker = (TimePicker) findViewById(R.id.timePicker);
		cancelButton = (Button) findViewById(R.id.cancelButton);
		saveButton = (Button) findViewById(R.id.saveButton);
		timeText = (TextView) findViewById(R.id.timeText);
		Calendar c = Calendar.getInstance();
		// Read in GMT+8, the same zone NotifyAlarm uses for trigger times.
		c.setTimeZone(TimeZone.getTimeZone("GMT+8"));
		hour = c.get(Calendar.HOUR_OF_DAY);
		minute = c.get(Calendar.MINUTE);
		if (!timePicker.is24HourView()) {
			timePicker.setIs24HourView(true);
		}
		// The picker starts at the current time, not the saved one; the saved time appears only in
		// timeText.
		timePicker.setCurrentHour(hour);
		timePicker.setCurrentMinute(minute);
		NotifySettings settings = settingsStore.getSettings();
		timeText.setText("提醒时间" + padTwoDigits(settings.getHour()) + ":"
				+ padTwoDigits(settings.getMinute()));
		// If the picker is never changed, saving uses the current time set above, since hour and
		// minute already hold it.
		timePicker.setOnTimeChangedListener(new TimeChangeListener(this));
		saveButton.setOnClickListener(new SaveClickListener(this));
		cancelButton.setOnClickListener(new CancelClickListener(this));
	}

	private Button hiddenButton;
	private Button cancelButton;
	private Button saveButton;

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.activity_daily_report_setting, menu);
		return true;
	}
}
