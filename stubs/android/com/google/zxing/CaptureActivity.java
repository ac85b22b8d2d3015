// A plain stand-in for the ZXing barcode scanner activity, not the scanner: it uses no camera,
// the user types the code instead.
package com.google.zxing;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Finishes with result code 101 and the code in the extra "RESULT", as the callers' onActivityResult
 * expect; back or "取消" finishes with RESULT_CANCELED and no data.
 */
public class CaptureActivity extends Activity {
	private static final int RESULT_SCAN = 101;
	private static final String EXTRA_RESULT = "RESULT";

	private EditText codeEdit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle("条码");
		int pad = (int) (16 * getResources().getDisplayMetrics().density);
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setPadding(pad, pad, pad, pad);

		TextView label = new TextView(this);
		label.setText("请输入条码");
		root.addView(label);

		codeEdit = new EditText(this);
		codeEdit.setSingleLine(true);
		codeEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
		codeEdit.setImeOptions(EditorInfo.IME_ACTION_DONE);
		codeEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				submit();
				return true;
			}
		});
		root.addView(codeEdit, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));

		LinearLayout buttons = new LinearLayout(this);
		buttons.setOrientation(LinearLayout.HORIZONTAL);
		Button cancel = new Button(this);
		cancel.setText("取消");
		cancel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		Button ok = new Button(this);
		ok.setText("确定");
		ok.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				submit();
			}
		});
		LinearLayout.LayoutParams half = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
		buttons.addView(cancel, half);
		buttons.addView(ok, new LinearLayout.LayoutParams(half));
		root.addView(buttons);

		setContentView(root);
	}

	/** Returns the typed code; an empty field returns nothing and keeps the screen open. */
	private void submit() {
		String code = codeEdit.getText().toString().trim();
		if (code.length() == 0) {
			codeEdit.setError("请输入条码");
			return;
		}
		Intent data = new Intent();
		data.putExtra(EXTRA_RESULT, code);
		setResult(RESULT_SCAN, data);
		finish();
	}
}
