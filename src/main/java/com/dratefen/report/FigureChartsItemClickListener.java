/*
 * Opens FigureBudgetCharts for the row tapped in a FigureCharts list and passes the owner's
 * sellSearch, filled from that row. For tabType 0 the row's date becomes SDAY and both times are
 * cleared. For tabType 1 the date becomes both BeginTime and EndTime and SDAY is cleared. Any
 * other tabType leaves the date fields as they were.
 */
package com.dratefen.report;


import com.dratefen.R;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import java.util.HashMap;

final class FigureChartsItemClickListener implements OnItemClickListener {

	final FigureCharts owner;

	FigureChartsItemClickListener(FigureCharts owner) {
		super();
		this.owner = owner;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(this.owner, FigureBudgetCharts.class);
		// The adapter item is cast to a map of strings, and its date key supplies the values used
		// below.
		HashMap<String, String> map = (HashMap<String, String>) this.owner.adapter.getItem(position);
		if(this.owner.tabType==0){
			this.owner.sellSearch.SDAY =map.get("date");
			this.owner.sellSearch.BeginTime = null;
			this.owner.sellSearch.EndTime=null;
		} else if(this.owner.tabType==1){
			this.owner.sellSearch.BeginTime = map.get("date");
			this.owner.sellSearch.EndTime = map.get("date");
			this.owner.sellSearch.SDAY = null;
		}

		// CreatedBy is copied only when non-empty, so an earlier value in sellSearch stays when
		// reportSearch has none.
		if (!TextUtils.isEmpty(this.owner.reportSearch.CreatedBy)) {
			this.owner.sellSearch.CreatedBy = this.owner.reportSearch.CreatedBy;
		}
		intent.putExtra("tableName", this.owner.tableName);
		intent.putExtra("productName", this.owner.productName);
		intent.putExtra("partnerName", this.owner.partnerName);
		intent.putExtra("title", this.owner.getString(R.string.nav_item_figure));
		intent.putExtra("search", this.owner.sellSearch);
		// Started with request code 1, the same code the other report screens in this package use.
		this.owner.startActivityForResult(intent, 1);
	}

}
