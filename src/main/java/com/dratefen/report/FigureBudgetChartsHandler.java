/*
 * Handles, on the thread it was created on, the result codes that FigureBudgetChartsTask posts for
 * a FigureBudgetCharts screen. Code 6 carries a SellSheetReport list, which is added to the
 * owner's reports and shown. Code 5 clears the refreshing flag and shows a no-data toast. Code 4
 * shows a data-error toast, and codes 1 and 2 do nothing.
 */
package com.dratefen.report;


import com.dratefen.R;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.dratefen.business.data.SellSheetReport;

import java.util.ArrayList;
import java.util.List;

final class FigureBudgetChartsHandler extends Handler {

	final FigureBudgetCharts owner;

	FigureBudgetChartsHandler(FigureBudgetCharts owner) {
		super();
		this.owner = owner;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			break;
		case 2:
			break;
		case 4:
			Toast.makeText(this.owner, R.string.data_error, Toast.LENGTH_LONG).show();
			break;
		case 5:
			// Clearing refreshing here and under code 6 ends the load that FigureBudgetChartsTask
			// began by setting it true.
			this.owner.refreshing = false;
			Toast.makeText(this.owner, R.string.no_data, Toast.LENGTH_LONG).show();
			break;
		case 6:
			this.owner.refreshing = false;
			@SuppressWarnings("unchecked")
			List<SellSheetReport> reports = (List<SellSheetReport>) msg.obj;
			// A null list counts as no data: the else branch posts code 5 again one millisecond
			// later.
			if (reports != null) {
				// After a deletion, the list is replaced rather than appended, and the deleted flag
				// is cleared before the refill.
				if(this.owner.itemDeleted){
					this.owner.reports = new ArrayList<SellSheetReport>();
					this.owner.itemDeleted = false;
				}
				// With no prior deletion, the new page is appended to the existing reports, so
				// pages build up across loads.
				for (SellSheetReport report : reports) {
					this.owner.reports.add(report);
				}
				this.owner.showReports(this.owner.reports);
			} else {
				this.owner.handler.sendEmptyMessageDelayed(5, 1L);
			}
			break;
		}
	}

}
