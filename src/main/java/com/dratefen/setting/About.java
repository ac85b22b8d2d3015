/*
 * Shows a static About screen under a custom title bar whose only title action is the left button,
 * and the left button and the hardware back key both leave through returnResult.
 */
package com.dratefen.setting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.dratefen.R;

/**
 * Show MCS information
 *
 */
public class About extends Activity implements OnClickListener{

	/**
	 * Sets result code 6 with an "operType" extra before finishing, so whichever activity started
	 * this one for a result gets the same answer from both exit paths.
	 */
	private void returnResult() {
		Intent intent = new Intent();
		intent.putExtra("operType", "");  
		setResult(6, intent);
		
		finish();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) { 
		case R.id.left_menu: 
			returnResult();
			break; 
		};
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) { 
		super.onCreate(savedInstanceState);
		// Must come before setContentView, because the framework rejects window feature requests
		// once content has been added.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);	
		setContentView(R.layout.about);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.titlebar); 
		((TextView)findViewById(R.id.title)).setText("关于");
		Button rightMenu  = (Button) findViewById(R.id.right_menu); 
		Button leftMenu  = (Button) findViewById(R.id.left_menu);
		rightMenu.setVisibility(View.GONE);
		leftMenu.setOnClickListener(this);
		
		findViewById(R.id.tetView);
		((Button) findViewById(R.id.about_btn)).setOnClickListener(new AboutFinishListener(this));
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) { 
		if(keyCode == KeyEvent.KEYCODE_BACK) { 
			Log.i("system back ", "系统返回键"); 
			returnResult(); 
		} 
		// Returns false for every key, so no key press is reported as consumed, including the back
		// press that already finished the activity.
		return false; 
	}
	 
}
