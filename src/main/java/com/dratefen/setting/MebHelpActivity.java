/*
 * Shows a fixed member-management help page under a custom title bar. The right title button is
 * removed, and both the title-bar back button and the system back key simply finish the activity.
 */
package com.dratefen.setting;


import com.dratefen.R;
import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

public class MebHelpActivity extends Activity implements OnClickListener {
	private ImageView imageOne;
	private ImageView imageTwo;
	private TextView textOne;
	private TextView textTwo;
	private TextView textThree;


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_setting_back:
			finish();
			break;

		default:
			break;
		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must precede setContentView, and setFeatureInt must follow it, for
		// the custom title to apply.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.meb_helps);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,R.layout.setting_title);
		TextView titleText = (TextView) findViewById(R.id.tv_setting_title);
		titleText.setText("会员管理帮助");
		Button hiddenButton = (Button) findViewById(R.id.btn_setting_rightbtn);
		Button backButton = (Button) findViewById(R.id.btn_setting_back);
		hiddenButton.setVisibility(View.GONE);
		backButton.setOnClickListener(this);
		imageOne = (ImageView) findViewById(R.id.imageOne);
		imageTwo = (ImageView) findViewById(R.id.imageTwo);
		textOne = (TextView) findViewById(R.id.tv_info);
		textTwo = (TextView) findViewById(R.id.tv_readme);
		textThree = (TextView) findViewById(R.id.textThree);

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes without setting a result, and false is returned for every key.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return false;
	}

}
