/*
 * Shows an HTML asset, named by the "helpfileName" intent extra, in a transparent WebView under a
 * custom title bar. The submit button is hidden, and the back button closes the screen.
 * readAssetText loads the whole asset into memory and decodes it with the given charset. It
 * returns an empty string on any exception, and then nothing is loaded into the view.
 */
package com.dratefen.setting;


import com.dratefen.R;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import java.io.InputStream;

import org.apache.http.util.EncodingUtils;

public class ReleaseNotes extends Activity implements View.OnClickListener{
	private WebView webView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.releasenotes);	
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.titlebar);  
		TextView titleBar = (TextView) findViewById(R.id.title);
		titleBar.setText("版本更新说明");
    	Button submitButton = (Button) findViewById(R.id.register1);
    	Button backButton = (Button) findViewById(R.id.back1);
    	submitButton.setVisibility(View.GONE);
    	backButton.setOnClickListener(this);
    	webView = (WebView) findViewById(R.id.webview);
    	// JavaScript is enabled so scripts inside the notes page can run.
    	webView.getSettings().setJavaScriptEnabled(true);
    	// The view is transparent, so the layout background shows through the page.
    	webView.setBackgroundColor(Color.TRANSPARENT);
		Intent intent = getIntent();
		String releaseNoteFile = intent.getStringExtra("helpfileName");
		String noteText = readAssetText(releaseNoteFile, this, "utf-8");
		// An empty result, from an empty or unreadable asset, leaves the WebView blank.
		if(!TextUtils.isEmpty(noteText))
			webView.loadDataWithBaseURL("", noteText, "text/html", "utf-8", "");
	}
	
	private static String readAssetText(final String fileName, final Context context,
			final String enc) { 
		String strErr = "";
		try (InputStream inputStream = context.getResources().getAssets()
					.open(fileName)) {
			// The buffer is sized by available() and filled by one read call. The
			// try-with-resources block closes the stream on both the success path and the
			// exception path.
			byte[] buffer = new byte[inputStream.available()];
			inputStream.read(buffer);
			return EncodingUtils.getString(buffer, enc);
		} catch (Exception e) {
			e.printStackTrace();
			return strErr;
		}
	}


	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.back1:
			finish();
			break;
		}
	}

}
