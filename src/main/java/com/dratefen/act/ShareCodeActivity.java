/*
 * Share and contact screen with the common custom title: the submit button is hidden and back
 * finishes the activity. Tapping the phone or hotline row opens the dialer with a number from
 * string resources, and the email row opens a chooser to write to the customer service address,
 * but only when some app can send mail.
 */
package com.dratefen.act;


import com.dratefen.R;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ShareCodeActivity extends Activity implements
		View.OnClickListener {

	private LinearLayout phoneLayout;
	private LinearLayout hotlineLayout;
	private LinearLayout emailLayout;
	private LinearLayout extraLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.share_activity);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.common_title);

		TextView screenTitle = (TextView) this
				.findViewById(R.id.tv_screentitle_label);
		screenTitle.setText("分享");

		final Button submitButton = (Button) this
				.findViewById(R.id.tv_myaccount_button_sub);
		final Button backButton = (Button) this
				.findViewById(R.id.tv_myaccount_button);
		submitButton.setVisibility(View.GONE);
		backButton.setOnClickListener(this);

		phoneLayout = (LinearLayout) this.findViewById(R.id.layout_phone);
		hotlineLayout = (LinearLayout) this.findViewById(R.id.layout_hotline);
		emailLayout = (LinearLayout) this.findViewById(R.id.layout_email);
		extraLayout = (LinearLayout) this.findViewById(R.id.layout_App);
		phoneLayout.setOnClickListener(this);
		hotlineLayout.setOnClickListener(this);
		emailLayout.setOnClickListener(this);
		extraLayout.setOnClickListener(this);
	}
	
	/**
	 * Check if an application is installed or not on Android device.
	 */
	private boolean isAppInstalled(String appName) {
		// Looks the package up by name; a NameNotFoundException or a null result means not
		// installed, anything else means installed.
		PackageInfo packageInfo = null;
		try {
			packageInfo = getPackageManager().getPackageInfo(appName,
					PackageManager.GET_ACTIVITIES);
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
		if (packageInfo == null) {
			return false;
		}
		
		return true;
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		Intent sendEmail;
		switch (v.getId()) {
		case R.id.tv_myaccount_button:
			finish();
			break;
		case R.id.layout_phone:
			intent = new Intent();
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			// ACTION_DIAL only fills the number into the dialer and needs no call permission; the
			// user still places the call.
			intent.setAction(Intent.ACTION_DIAL);
			intent.setData(Uri.parse("tel:" + getString(R.string.register_mobile)));
			startActivity(intent);
			break;
		case R.id.layout_hotline:
			intent = new Intent();
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setAction(Intent.ACTION_DIAL);
			intent.setData(Uri.parse("tel:" + getString(R.string.hotline_code)));
			startActivity(intent);
			break;
		case R.id.layout_email:
			// Mail counts as available if the named package is installed or any activity accepts
			// ACTION_SEND with the message/rfc822 type; if neither holds, the tap does nothing.
			boolean hasEmailApp = isAppInstalled("com.android.email") || !getPackageManager().queryIntentActivities(
					new Intent(Intent.ACTION_SEND).setType("message/rfc822"), 0).isEmpty();
			if(hasEmailApp){
				sendEmail = new Intent(Intent.ACTION_SEND);
				sendEmail.setType("message/rfc822");
				
				// EXTRA_EMAIL takes an array of addresses, here only the customer service one.
				sendEmail.putExtra(Intent.EXTRA_EMAIL,
						new String[] {getString(R.string.customer_service_email) });
				sendEmail.putExtra(Intent.EXTRA_SUBJECT,getString(R.string.share_mail_subject));
				
				// The chooser asks the user which mail app to use on each tap.
				startActivity(Intent.createChooser(
						sendEmail, getString(R.string.share_layout_email_label)));
			}
			break;
		default:
			break;

		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes the activity; false is returned for every key.
		if ((keyCode == KeyEvent.KEYCODE_BACK)) {
			finish();
		}
		return false;
	}
}
