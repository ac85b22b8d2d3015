/*
 * Shows a help page read from the app's assets as HTML in a transparent WebView. The caller names
 * the asset in the "helpfileName" intent extra. If the asset cannot be read, the page stays blank.
 * The header's back button finishes the activity.
 */
package com.dratefen.setting;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import java.io.InputStream;

import org.apache.http.util.EncodingUtils;

import com.dratefen.R;

public class RecoveryDataActivity extends Activity implements OnClickListener {

	private WebView helpView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.recovery_data);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,R.layout.title);
		TextView titleTextview = (TextView) findViewById(R.id.headText);
		titleTextview.setText("数据恢复帮助");

		Button hiddenButton = (Button) findViewById(R.id.headRight);
		Button backButton = (Button) findViewById(R.id.headLeft);

		hiddenButton.setVisibility(View.GONE);
		backButton.setOnClickListener(this);
		
		helpView = (WebView) findViewById(R.id.plan_view);
		
		helpView.getSettings().setJavaScriptEnabled(true);
		// The view is transparent, so the layout background shows through.
		helpView.setBackgroundColor(Color.TRANSPARENT);
		
		// readAssetText yields an empty string when the asset is missing or the extra is absent,
		// and the isEmpty check then skips loading.
		String helpfileName = getIntent().getStringExtra("helpfileName");
		String helpfile = readAssetText(helpfileName, RecoveryDataActivity.this,
				"utf-8");
		if (!TextUtils.isEmpty(helpfile)) {
			helpView.loadDataWithBaseURL("", helpfile, "text/html", "utf-8", "");
		}
		
	}

	/**
	 * Opens the asset, sizes the buffer from available(), fills it with one read and decodes it
	 * with the given encoding; any exception is printed and "" returned, and the stream is closed
	 * in every case.
	 */
	private static String readAssetText(String address, Context context,
			String encoding) {
		String result = "";
		InputStream in = null;
		try {
			in = context.getResources().getAssets()
					.open(address);
			int length = in.available();
			byte[] buffer = new byte[length];
			in.read(buffer);
			result = EncodingUtils.getString(buffer, encoding);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return result;
	}

	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.headLeft:
				finish();
				break;
			default:
				break;
		}
	}
}
