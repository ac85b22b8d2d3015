/*
 * Splash screen that shows the loading layout, then sends message 1 to LoginLaunchHandler after
 * 500 ms, which decides what happens next.
 */
package com.dratefen.act;


import com.dratefen.R;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

/**
 * 载入界面
 *
 */
public class Loading extends Activity implements View.OnClickListener {
	Handler handler = new LoginLaunchHandler(this);

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.loading_activity);
		
		handler.sendEmptyMessageDelayed(1, 500);
		
	}
	@Override
	public void onClick(View arg0) {
		
	}

}
