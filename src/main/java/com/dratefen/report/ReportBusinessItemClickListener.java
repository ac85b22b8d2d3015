/*
 * Opens PurchaseDetail for a tapped row of a ReportBusinessDeatils list. It passes the owner's
 * tableName as histype and uses request code 1.
 */
package com.dratefen.report;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.dratefen.purchase.PurchaseDetail;

final class ReportBusinessItemClickListener implements OnItemClickListener {

	final ReportBusinessDeatils owner;

	ReportBusinessItemClickListener(ReportBusinessDeatils owner) {
		super();
		this.owner = owner;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Stores the tapped position on the owner and opens PurchaseDetail with the record as
		// "pst". Any exception is only logged.
		try {
			this.owner.selectedPosition = position;
			Intent intent = new Intent();
			intent.setClass(this.owner, PurchaseDetail.class);
			// position is used directly as an index into records, so the list's rows must be in
			// the same order as records.
			intent.putExtra("pst", this.owner.records.get(position));
			intent.putExtra("histype", this.owner.tableName);
			System.out.println("F--" + this.owner.tableName);
			this.owner.startActivityForResult(intent, 1);
		} catch (Exception e) {
			Log.d("交易明细>>>>", e.toString());
		}

	}

}
