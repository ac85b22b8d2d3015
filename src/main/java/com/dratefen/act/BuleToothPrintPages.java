/*
 * Shows a full-screen, swipeable set of four image pages with a row of dot containers at the
 * bottom, and starts a database sync on the way in. Each page is an ImageView whose id equals its
 * drawable resource id, which lets onClick tell the first and last pages apart without a lookup.
 * The pager gets PrintPagerAdapter for page views and BuleToothPrintPageListener for page changes;
 * both receive the same pageViews list. Tapping the first page always closes the screen, while
 * tapping the last closes it only when the launching intent set "bpforhelp" to true.
 */
package com.dratefen.act;


import com.dratefen.R;
import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.dratefen.business.data.M2Account;
import com.dratefen.sync.DbSyncManager;
import com.dratefen.utils.AccountUtils;
import com.dratefen.utils.NetworkUtils;

import java.util.ArrayList;

/**
 * 此页面用作功能介绍，显示几个图片，多个屏
 */

public class BuleToothPrintPages extends Activity implements View.OnClickListener {
	// 打印功能介绍
	private RelativeLayout rootLayout;  // 根布局
	private ViewPager viewPager;		// 盛放页面集合的ViewPager
	private ArrayList<View> pageViews;  // 页面视图集
	private LinearLayout[] dotLayouts;  // 小点容器
	private LinearLayout dotContainer;  // 小点容器
	private ImageView dotImage;			// 小点图片
	private int[] pageImageIds;			// 页面图片集

	@Override
	public void onClick(View view) {
		// Compares against the last drawable id because each page's view id was set to its
		// drawable id in onCreate. Middle pages match neither branch and do nothing.
		if (view.getId() == pageImageIds[pageImageIds.length-1]) { // 点击最后一个页面
			boolean isForHelp = getIntent().getBooleanExtra("bpforhelp", false);
			if (isForHelp) {	// 如果是帮助进来的，需要finish
				this.finish();
			}
		}else if (view.getId() == pageImageIds[0]) { // 点击第一个页面
			this.finish();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.bluetooth_print_pages);
		rootLayout = (RelativeLayout) this
				.findViewById(R.id.bluetooth_print_pages);
		
		pageImageIds = new int[] {
				R.drawable.np_int_slider_1,
				R.drawable.table_detl_4,
				R.drawable.table_detl_5,
				R.drawable.np_int_slider_4 };
		pageViews = new ArrayList<View>();
		// create page corresponding to id
		for (int i = 0; i < pageImageIds.length; i++) {
			ImageView iv = new ImageView(this);
			iv.setBackgroundResource(pageImageIds[i]);
			iv.setEnabled(true);
			// This id scheme only works while every drawable in pageImageIds is distinct; a
			// repeated image would give two pages the same id.
			iv.setId(pageImageIds[i]);		// 添加ImageView的ID为背景图片的ID，方便点击
			iv.setOnClickListener(this);
			pageViews.add(iv);
		}
		viewPager = new ViewPager(this);
		LinearLayout dotsLayout = new LinearLayout(this);
		android.widget.RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
		lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);

		// Anchored bottom-centre, 30 pixels above the bottom edge.
		lp.bottomMargin = 30;
		dotsLayout.setGravity(Gravity.CENTER);
		android.widget.RelativeLayout.LayoutParams lp_ll = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
		// 创建所有小点的容器，设置小点的图片，然后加入到上面一排容器里
		dotLayouts = new LinearLayout[pageImageIds.length];
		// One fixed 25-pixel-wide container per page, each holding an ImageView that gets no image
		// here. For example, four pages give a 100-pixel-wide row.
		for (int i = 0; i < pageImageIds.length; i++) {
			dotContainer = new LinearLayout(this);
			ViewGroup.LayoutParams dot_lp = new ViewGroup.LayoutParams(
					25, ViewGroup.LayoutParams.WRAP_CONTENT);
			dotContainer.setLayoutParams(dot_lp);
			dotContainer.setGravity(Gravity.CENTER);
			dotImage = new ImageView(this);
			dotContainer.addView(dotImage);
			dotLayouts[i] = dotContainer;
			dotsLayout.addView(dotLayouts[i]);
		}
		viewPager.setAdapter(new PrintPagerAdapter(this, pageViews));
		viewPager.setOnPageChangeListener(new BuleToothPrintPageListener(this,
				pageViews));
		viewPager.setCurrentItem(0);
		// The pager is added before the dot row, so RelativeLayout draws the dots on top of the
		// pages.
		rootLayout.addView(viewPager, lp_ll);
		rootLayout.addView(dotsLayout, lp);

		// Sync runs only when the network is up and a saved account exists. The manager is not
		// kept, so any sync depends entirely on what its constructor starts.
		if (NetworkUtils.isNetworkAvailable(this)) {
			// 取当前登录用户
			AccountUtils accUtil = new AccountUtils();
			M2Account currAccount = accUtil.loadSavedAccount(this);
			if (currAccount != null) {		// 该用户登录过
				new DbSyncManager(currAccount, getApplicationContext());		// 同步
			}
		}

	}
}
