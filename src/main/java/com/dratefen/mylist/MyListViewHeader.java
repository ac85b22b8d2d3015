package com.dratefen.mylist;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * MyListView 的头部：箭头/进度条 + 提示文字 + 上次更新时间。
 * 外层的高度（可见高度）随下拉变化，内容固定高度贴底显示。
 */
public class MyListViewHeader extends LinearLayout {

	public final static int STATE_NORMAL = 0;
	public final static int STATE_READY = 1;
	public final static int STATE_REFRESHING = 2;

	private LinearLayout mContainer;
	private ImageView mArrowImageView;
	private ProgressBar mProgressBar;
	private TextView mHintTextView;
	private TextView mTimeTextView;
	private int mState = STATE_NORMAL;
	private int mContentHeight;

	public MyListViewHeader(Context context) {
		super(context);
		initView(context);
	}

	private void initView(Context context) {
		float density = context.getResources().getDisplayMetrics().density;
		mContentHeight = (int) (60 * density + 0.5f);

		setOrientation(VERTICAL);
		// 初始可见高度为0
		mContainer = new LinearLayout(context);
		mContainer.setGravity(Gravity.BOTTOM);
		addView(mContainer, new LayoutParams(LayoutParams.MATCH_PARENT, 0));

		LinearLayout content = new LinearLayout(context);
		content.setOrientation(HORIZONTAL);
		content.setGravity(Gravity.CENTER);
		mContainer.addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, mContentHeight));

		int iconSize = (int) (30 * density + 0.5f);
		mArrowImageView = new ImageView(context);
		mArrowImageView.setImageResource(android.R.drawable.arrow_down_float);
		content.addView(mArrowImageView, new LayoutParams(iconSize, iconSize));

		mProgressBar = new ProgressBar(context);
		mProgressBar.setVisibility(View.GONE);
		content.addView(mProgressBar, new LayoutParams(iconSize, iconSize));

		LinearLayout texts = new LinearLayout(context);
		texts.setOrientation(VERTICAL);
		texts.setGravity(Gravity.CENTER);
		LayoutParams textsParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		textsParams.leftMargin = (int) (10 * density + 0.5f);
		content.addView(texts, textsParams);

		mHintTextView = new TextView(context);
		mHintTextView.setText("下拉刷新");
		mHintTextView.setTextColor(Color.GRAY);
		texts.addView(mHintTextView);

		mTimeTextView = new TextView(context);
		mTimeTextView.setTextSize(12);
		mTimeTextView.setTextColor(Color.GRAY);
		mTimeTextView.setVisibility(View.GONE);
		texts.addView(mTimeTextView);
	}

	public void setState(int state) {
		if (state == mState) {
			return;
		}
		if (state == STATE_REFRESHING) {
			mArrowImageView.setVisibility(View.GONE);
			mProgressBar.setVisibility(View.VISIBLE);
		} else {
			mArrowImageView.setVisibility(View.VISIBLE);
			mProgressBar.setVisibility(View.GONE);
		}
		switch (state) {
		case STATE_NORMAL:
			mArrowImageView.setRotation(0);
			mHintTextView.setText("下拉刷新");
			break;
		case STATE_READY:
			mArrowImageView.setRotation(180);
			mHintTextView.setText("松开刷新数据");
			break;
		case STATE_REFRESHING:
			mHintTextView.setText("正在加载...");
			break;
		}
		mState = state;
	}

	/** 上次更新时间 */
	public void setRefreshTime(String time) {
		mTimeTextView.setText("上次更新时间：" + time);
		mTimeTextView.setVisibility(View.VISIBLE);
	}

	public void setVisibleHeight(int height) {
		if (height < 0) {
			height = 0;
		}
		LayoutParams lp = (LayoutParams) mContainer.getLayoutParams();
		lp.height = height;
		mContainer.setLayoutParams(lp);
	}

	public int getVisibleHeight() {
		return mContainer.getLayoutParams().height;
	}

	/** 头部内容的高度，下拉超过它松开即刷新 */
	public int getContentHeight() {
		return mContentHeight;
	}
}
