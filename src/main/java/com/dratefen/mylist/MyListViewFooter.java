package com.dratefen.mylist;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * MyListView 的底部：进度条 + 提示文字；上拉时通过底边距拉高。
 */
public class MyListViewFooter extends LinearLayout {

	public final static int STATE_NORMAL = 0;
	public final static int STATE_READY = 1;
	public final static int STATE_LOADING = 2;

	private LinearLayout mContentView;
	private ProgressBar mProgressBar;
	private TextView mHintView;

	public MyListViewFooter(Context context) {
		super(context);
		initView(context);
	}

	private void initView(Context context) {
		float density = context.getResources().getDisplayMetrics().density;
		int padding = (int) (10 * density + 0.5f);

		setOrientation(VERTICAL);
		mContentView = new LinearLayout(context);
		mContentView.setOrientation(HORIZONTAL);
		mContentView.setGravity(Gravity.CENTER);
		mContentView.setPadding(padding, padding, padding, padding);
		addView(mContentView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		int iconSize = (int) (25 * density + 0.5f);
		mProgressBar = new ProgressBar(context);
		mProgressBar.setVisibility(View.GONE);
		mContentView.addView(mProgressBar, new LayoutParams(iconSize, iconSize));

		mHintView = new TextView(context);
		mHintView.setText("查看更多");
		mHintView.setTextColor(Color.GRAY);
		LayoutParams hintParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		hintParams.leftMargin = padding;
		mContentView.addView(mHintView, hintParams);
	}

	public void setState(int state) {
		if (state == STATE_LOADING) {
			mProgressBar.setVisibility(View.VISIBLE);
			mHintView.setText("正在加载...");
		} else if (state == STATE_READY) {
			mProgressBar.setVisibility(View.GONE);
			mHintView.setText("松开载入更多");
		} else {
			mProgressBar.setVisibility(View.GONE);
			mHintView.setText("查看更多");
		}
	}

	public void setBottomMargin(int height) {
		if (height < 0) {
			return;
		}
		LayoutParams lp = (LayoutParams) mContentView.getLayoutParams();
		lp.bottomMargin = height;
		mContentView.setLayoutParams(lp);
	}

	public int getBottomMargin() {
		LayoutParams lp = (LayoutParams) mContentView.getLayoutParams();
		return lp.bottomMargin;
	}

	/** 不允许加载更多时隐藏 */
	public void hide() {
		mContentView.setVisibility(View.GONE);
	}

	public void show() {
		mContentView.setVisibility(View.VISIBLE);
	}
}
