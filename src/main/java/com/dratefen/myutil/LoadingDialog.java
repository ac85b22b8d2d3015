/*
 * Alert dialog showing a loading layout with one line of text; the message is kept in a field so
 * it can be given before the view exists and is applied in onCreate.
 */
package com.dratefen.myutil;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.dratefen.R;

/**
 * 加载对话框
 * */
public class LoadingDialog extends AlertDialog {
	private String message = "加载中....";
	private TextView tips_loading_msg;

	/**
	 * This constructor keeps the default message and leaves the dialog cancellable.
	 */
	public LoadingDialog(Context context) {
		super(context);
	}

	public LoadingDialog(Context context, String message) {
		super(context);
		this.message = message;
		setCancelable(false);
	}

	public LoadingDialog(Context context, int theme, String message) {
		super(context, theme);
		this.message = message;
		setCancelable(false);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tips_loading);
		tips_loading_msg = (TextView) findViewById(R.id.tips_loading_msg);
		tips_loading_msg.setText(message);
	}

	public void setText(int id) {
		setText(getContext().getResources().getString(id));
	}

	/**
	 * Must be called after onCreate has run, because tips_loading_msg is only assigned there.
	 */
	public void setText(String message) {
		this.message = message;
		tips_loading_msg.setText(this.message);
	}
}
