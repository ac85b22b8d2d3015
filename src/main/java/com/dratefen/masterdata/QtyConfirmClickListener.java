/*
 * Click handler that reads the trimmed quantity text. A non-empty value goes into an Intent as
 * extra "qty" and is set as result code 6; an empty one shows a short toast instead.
 */
package com.dratefen.masterdata;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

final class QtyConfirmClickListener implements View.OnClickListener {
	final productChangeQty activity;

	QtyConfirmClickListener(productChangeQty activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent i = new Intent();
		String q = activity.qtyEdit.getText().toString().trim();
		if (!TextUtils.isEmpty(q)) {
			i.putExtra("qty", q);
			activity.setResult(6, i);
		} else {
			Toast.makeText(activity.context, "请输入库存数量.", Toast.LENGTH_SHORT).show();
		}
	}
}
