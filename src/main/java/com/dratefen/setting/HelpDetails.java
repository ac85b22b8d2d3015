/*
 * Displays one help page from the app's assets in a transparent WebView. The caller names the
 * asset through the "helpfileName" intent extra, and readAssetText loads and decodes the whole
 * asset as UTF-8. A page is loaded only when the text comes back non-empty.
 */
package com.dratefen.setting;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.dratefen.R;

import java.io.InputStream;

import org.apache.http.util.EncodingUtils;

public class HelpDetails extends Activity implements OnClickListener {
	 private WebView webView;
	 
	 /**
	  * Any failure, including a null or unknown file name, is printed and turns into an empty
	  * result, which leaves the WebView blank instead of crashing.
	  */
	 private static String readAssetText(String fileName,Context context,String encoding){
		 String htmlText = "";
		 InputStream input = null;
		 try {
			 input = context.getResources().getAssets().open(fileName);
			 // available() is taken as the asset's full length and the buffer is filled by a
			 // single read, so the whole file is expected to arrive at once.
			 int size = input.available();
			 byte[] buffer = new byte[size]; 
			 input.read(buffer);
			 
			 // Decodes the bytes with the caller's encoding; onCreate always passes "utf-8".
			 htmlText = EncodingUtils.getString(buffer, encoding);
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			if (input != null) {
				try {
					input.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		   return htmlText;
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) { 
		case R.id.left_menu: 
			finish();
			break; 
		};
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.helpdetails);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,R.layout.titlebar); 
		((TextView)findViewById(R.id.title)).setText(R.string.help_and_product_feedback);
		Button rightMenu  = (Button) findViewById(R.id.right_menu); 
		Button leftMenu  = (Button) findViewById(R.id.left_menu);
		rightMenu.setVisibility(View.GONE);
		leftMenu.setOnClickListener(this);
		 
		webView = (WebView)findViewById(R.id.commonly_problem_webview);
		
		WebSettings webSettings = webView.getSettings();
		// Enabled so the HTML help pages can run script; the background is transparent, so the
		// layout shows through.
		webSettings.setJavaScriptEnabled(true);
		webView.setBackgroundColor(Color.TRANSPARENT);
		
		Intent intent = getIntent();
		String filename = intent.getStringExtra("helpfileName");
		// Both .txt and .html assets go through here and are rendered as HTML.
		String html = readAssetText(filename, this,"utf-8");
		if (!TextUtils.isEmpty(html)) {
			// Loaded as data with an empty base URL and MIME type text/html, so the page is not
			// fetched from the network.
			webView.loadDataWithBaseURL("", html, "text/html",  "utf-8", "");
		}
	}
}
