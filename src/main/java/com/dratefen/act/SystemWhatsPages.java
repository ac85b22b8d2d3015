/*
 * Shows a first-run guide of five full-screen images in a ViewPager with a row of dot holders over
 * its bottom edge. onCreate first opens the database once, loads the images into pageViews and
 * hands that list to the adapter and page listener. Only a tap on the last image acts: with the
 * "forhelp" extra it just closes, otherwise it stores the start preference and opens Mcs2. When a
 * network is available and the file named by AppDeclare.userName exists, that file is copied to a
 * path built from the saved account's merchant id.
 */
package com.dratefen.act;


import com.dratefen.R;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.dratefen.business.data.M2Account;
import com.dratefen.myutil.DbHelper;
import com.dratefen.utils.AccountUtils;
import com.dratefen.utils.AppDeclare;
import com.dratefen.utils.NetworkUtils;
import com.dratefen.utils.StorageUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class SystemWhatsPages extends Activity implements View.OnClickListener {

	private RelativeLayout rootLayout;
	private ViewPager viewPager;
	// Images for page.
	private int[] guideImages; 
	// Views of guide pages.
	private ArrayList<View> pageViews; 
	// Dot images of page.
	private LinearLayout[] dotLayouts; 
	private LinearLayout dotLayout; 
	private ImageView dotImage; 

	/**
	 * Load all images of page.
	 */
	private void loadGuideImages() {
		// Each image becomes a clickable ImageView whose id is its drawable resource id, which
		// onClick relies on to spot the last page; pageViews must exist before this runs.
		try {
			ImageView guideImage = null;
			for (int i = 0; i < guideImages.length; i++) {
				guideImage = new ImageView(this);
				int id = this.guideImages[i]; 
				// Initialize Bitmap decoder parameters.
				BitmapFactory.Options ops = new BitmapFactory.Options(); 
				// RGB_565 uses 2 bytes per pixel instead of 4, e.g. a 480x800 image takes 768,000
				// bytes instead of 1,536,000.
				ops.inPreferredConfig = Bitmap.Config.RGB_565;
				ops.inPurgeable = true; 
				ops.inInputShareable = true; 
				// Load bitmap resource file.
				InputStream is = this.getResources().openRawResource(id); 
				// Get image object.
				Bitmap bitmap;
				try {
					bitmap = BitmapFactory.decodeStream(is, null, ops); 
				} finally {
					// Closing in finally releases the stream even when decoding throws; a failed
					// close is ignored.
					try {
						is.close();
					} catch (IOException e) {
					}
				}
				guideImage.setImageBitmap(bitmap); 
				guideImage.setEnabled(true); 
				guideImage.setId(guideImages[i]); 
				guideImage.setOnClickListener(this); 
				this.pageViews.add(guideImage); 
			}
		} catch (OutOfMemoryError e) { 
			Toast.makeText(SystemWhatsPages.this, "图片获取失败",
					Toast.LENGTH_LONG).show(); 
		}
	}

	@Override
	public void onClick(View v) {
		// Only the view whose id equals the last resource id, guide5, reacts; taps on earlier
		// pages do nothing.
		if (v.getId() == this.guideImages[this.guideImages.length - 1]) {
			if (this.getIntent().getBooleanExtra("forhelp", false)) {
				this.finish();
			} else {
				SharedPreferences pref = this.getSharedPreferences(
						"startInfo",
						Context.MODE_PRIVATE);
				Editor edit = pref.edit();
				// Stores the string "61" under start in startInfo, committed before Mcs2 is
				// opened.
				int intFirst = Integer.parseInt("61");
				edit.putString("start", intFirst + "");
				edit.commit();
				Intent in = new Intent(SystemWhatsPages.this, Mcs2.class);
				this.startActivity(in);
				SystemWhatsPages.this.finish();
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.system_whats_pages);
		
		// Open the database once so that it gets created.
		DbHelper helper = new DbHelper(this);
		SQLiteDatabase db = helper.getReadableDatabase();
		db.close();
		
		rootLayout = (RelativeLayout) findViewById(R.id.whats_pages);
		// The array order is the page order, and its last entry marks the page that ends the
		// guide.
		guideImages = new int[] { R.drawable.guide1, R.drawable.guide2,
				R.drawable.guide3, R.drawable.guide4, R.drawable.guide5 };
		pageViews = new ArrayList<View>();
		// Load images of page, and insert them into the list.
		this.loadGuideImages();
		viewPager = new ViewPager(this);
		LinearLayout dotsLayout = new LinearLayout(this);
		// params centres the dot row at the bottom with a 30-pixel margin; param below makes the
		// pager fill the root.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.CENTER_HORIZONTAL,
				RelativeLayout.TRUE);
		params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,
				RelativeLayout.TRUE);
		params.bottomMargin = 30;
		dotsLayout.setGravity(Gravity.CENTER);
		RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		// One 25-pixel-wide holder per image, each with an ImageView that gets no image here;
		// dotLayout and dotImage end up pointing at the last one.
		this.dotLayouts = new LinearLayout[this.guideImages.length];
		for (int i = 0; i < this.guideImages.length; i++) {
			this.dotLayout = new LinearLayout(this);
			// Set width and height of the dot, keep every dot image has adequate spaces.
			this.dotLayout.setLayoutParams(new ViewGroup.LayoutParams(25,
					ViewGroup.LayoutParams.WRAP_CONTENT));
			this.dotLayout.setGravity(Gravity.CENTER);
			this.dotImage = new ImageView(this);
			this.dotLayout.addView(this.dotImage);
			this.dotLayouts[i] = this.dotLayout; 
			dotsLayout.addView(this.dotLayouts[i]);
		}
		// Set adapter for ViewPager.
		this.viewPager
				.setAdapter(new SystemWhatsPagesAdapter(this, this.pageViews));
		this.viewPager
				.setOnPageChangeListener(new SystemWhatsPagesPageListener(
						this, this.pageViews));
		this.viewPager.setCurrentItem(0);
		// The pager is added before the dot row, so the dots are drawn above the pages.
		this.rootLayout.addView(this.viewPager, param);
		this.rootLayout.addView(dotsLayout, params);

		if (NetworkUtils.isNetworkAvailable(this)) {
			AccountUtils accountUtils = new AccountUtils();
			M2Account account = AccountUtils.loadSavedAccount(this);
			AppDeclare appdec = new AppDeclare();
			File file = new File(AppDeclare.userName);
			// Without the file at AppDeclare.userName the method returns before any copy.
			if (!file.exists()) {
				return;
			}
			// Copy the database file to the path built for the merchant id.
			String dbPath = StorageUtils.getFilePath(this, account.MerchantID + "",
					StorageUtils.copyDbName);
		
			// Copies the file named by AppDeclare.userName to the path built from the merchant id,
			// e.g. merchant 12 passes "12" to getFilePath.
			StorageUtils.copyFile(AppDeclare.userName, dbPath);
		}
	}
}
