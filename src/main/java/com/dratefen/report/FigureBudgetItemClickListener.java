package com.dratefen.report;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.dratefen.purchase.PurchaseDetail;

final class FigureBudgetItemClickListener implements
		android.widget.AdapterView.OnItemClickListener {
	final FigureBudgetCharts charts;

	FigureBudgetItemClickListener(FigureBudgetCharts figurebudgetcharts) {
		super();
		charts = figurebudgetcharts;
	}

	@Override
	public final void onItemClick(AdapterView adapterview, View view, int position,
			long id) {
		// Pay and receive tables open ReportPayDetail, and all others open PurchaseDetail.
		// position must index charts.reports, whose entry is passed as "pst".
		charts.selectedPosition = position;
		Intent intent = new Intent();
		if (charts.tableName.equals("ReportPay")
				|| charts.tableName.equals("ReportReceive"))
			intent.setClass(charts, ReportPayDetail.class);
		else
			intent.setClass(charts, PurchaseDetail.class);
		intent.putExtra("pst", charts.reports.get(position));
		intent.putExtra("histype", charts.tableName);
		charts.startActivityForResult(intent, 1);
	}
}
