/*
 * Turns the checked radio button into a report type code ("0" for all, "1" for the FYManager
 * button, "2" for any other) and stores it in salesSearch and typeFilter. It then resets to the
 * first page, clears the loaded items and fetches again.
 */
package com.dratefen.report;

import com.dratefen.R;
import android.widget.RadioGroup;

final class ReportPayCheckedListener implements
		RadioGroup.OnCheckedChangeListener {
	final ReportPay pay;

	ReportPayCheckedListener(final ReportPay pay) {
		this.pay = pay;
	}

	@Override
	public final void onCheckedChanged(RadioGroup group, int checkedId) {
		if (checkedId == R.id.mReport_all) {
			pay.salesSearch.Type = "0";
			pay.typeFilter = "0";
		} else if (checkedId == R.id.mReport_FYManager) {
			pay.salesSearch.Type = "1";
			pay.typeFilter = "1";
		} else {
			pay.salesSearch.Type = "2";
			pay.typeFilter = "2";
		}

		ReportPay.resetFirstPage(pay);
		pay.incomeItems.clear();
		pay.fetchData();
	}
}
