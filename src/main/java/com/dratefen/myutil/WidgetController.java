/*
 * Static helpers that measure a view's natural width or height, and that move a view by rewriting
 * its margins from its current layout params.
 */
package com.dratefen.myutil;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

public class WidgetController {
	
	/**
	 * 获取一个组件的高度
	 * */
	 public static int getHeight(View view){
		 // Size 0 with mode UNSPECIFIED: the view reports its natural size whatever its
		 // parent allows.
		 view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		 return view.getMeasuredHeight();
	}
	 
	 /**
		 * 获取一个组件的宽度
		 * */
	 public static int getWidth(View view){
		 // Triggers a fresh measure pass, so a size is available even before the view has been
		 // laid out.
		 view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		 return view.getMeasuredWidth();
	}
	 
	/**
	 * 给View 测量宽高布局
	 */
	public static void setLayout(View view, int left, int top) {
		// Width and height are copied from the current params; right and bottom margins become
		// width plus left and height plus top, e.g. left 20 and width 100 give a right margin of
		// 120.
		ViewGroup.MarginLayoutParams margin = new ViewGroup.MarginLayoutParams(view.getLayoutParams());
		margin.setMargins(left, top, margin.width + left, margin.height + top);
		// Wrapped as RelativeLayout params, so the view is meant to sit in a RelativeLayout.
		view.setLayoutParams(new RelativeLayout.LayoutParams(margin));
	}

	/**
	 * 给View 测量宽度布局
	 */
	public static void setLayoutX(View view, int left) {
		ViewGroup.MarginLayoutParams margin = new ViewGroup.MarginLayoutParams(view.getLayoutParams());
		margin.setMargins(left, margin.topMargin, margin.width + left,
				margin.bottomMargin);
		view.setLayoutParams(new RelativeLayout.LayoutParams(margin));
	}

	/**
	 * 给View 测量高度布局
	 */
	public static void setLayoutY(View view, int top) {
		ViewGroup.MarginLayoutParams margin = new ViewGroup.MarginLayoutParams(view.getLayoutParams());
		margin.setMargins(margin.leftMargin, top, margin.rightMargin, margin.height + top);
		// Unlike setLayout and setLayoutX, this builds LinearLayout params, for a view whose
		// parent is a LinearLayout.
		view.setLayoutParams(new LinearLayout.LayoutParams(margin));
	}
}
