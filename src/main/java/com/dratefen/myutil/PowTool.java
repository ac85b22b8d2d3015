/*
 * PopupWindow around a given content view, sized to wrap content or to given dimensions, with a
 * transparent background and focus so it can take touches; showMenu anchors it below another view.
 */
package com.dratefen.myutil;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

public class PowTool extends PopupWindow {
	public PowTool(final Context context, View view) {
		super(context);

		setContentView(view);
		setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
		setHeight(WindowManager.LayoutParams.WRAP_CONTENT);

		// A non-null background drawable is what lets the popup react to outside touches and the
		// back key on older platforms.
		setBackgroundDrawable(new ColorDrawable(0x00000000));
		setFocusable(true);
	}

	public PowTool(final Context context, View view, int height) {
		this(context,view);
		setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
		setHeight(height);
	}
	public PowTool(final Context context, View view, int width,int height) {
		this(context,view);
		setWidth(width);
		setHeight(height);
	}
	/**
	 * 设置PopupWindow位置
	 * */
	public void showMenu(View view) {
		// Placed 4 pixels right of the anchor's left edge, directly below it; update() applies the
		// focus and outside-touch flags set after showing.
		showAsDropDown(view, 4, 0);
		setFocusable(true);
		setOutsideTouchable(true);
		update();
	}
}
