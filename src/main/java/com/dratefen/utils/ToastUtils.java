/*
 * Keeps one shared Toast. The first call creates it with that call's context and text; each later
 * call only replaces the text and shows it again.
 */
package com.dratefen.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * 动态显示文字，可重复编辑的Toast
 * @Package com.dratefen.utils
 *
 */
public class ToastUtils {

	private static Toast toast;

	public static void showToast(final Context context, final String tipInfo) {

		if (toast == null) {

			synchronized (ToastUtils.class) {
				if (toast == null) {
					toast = Toast.makeText(context, tipInfo, Toast.LENGTH_SHORT);
				}
			}

		} else {
			toast.setText(tipInfo);
		}

		toast.show();

	}
}
