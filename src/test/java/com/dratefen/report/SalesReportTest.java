package com.dratefen.report;

import static com.dratefen.report.ReportFixture.D1;
import static com.dratefen.report.ReportFixture.D2;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.dratefen.R;
import com.dratefen.TestSupport;
import com.dratefen.business.database.ProductDB;
import com.dratefen.business.search.SellSheetReportSearch;
import com.dratefen.myactivity.RPtDetail;
import com.dratefen.myactivity.RPtDetail2;
import com.dratefen.purchase.PurchaseDetail;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;
import java.util.Map;

/** Sales report by day with its returns tab (menu 1214). */
@RunWith(RobolectricTestRunner.class)
public class SalesReportTest {
	@Test
	public void salesByDayShowTotalsAndOpenTheSheetsAndTheReturnsTabDeletesAReturn() throws Exception {
		ReportFixture.create();
		ReportSales report = (ReportSales) ReportFixture.open(ReportFixture.menu(ReportSales.class, "ReportSalesIncome"));
		List<Object> days = ReportFixture.rows(report, R.id.report_listview);
		assertEquals(2, days.size());
		Map<?, ?> day1 = (Map<?, ?>) days.get(1);
		assertEquals(D1, day1.get("day"));
		assertEquals("4.0", day1.get("totalCount"));
		assertEquals("140.0", day1.get("totalIncome"));
		assertEquals("80.0", day1.get("totalCost"));
		assertEquals("60.0", day1.get("totalProfit"));
		// totals: amount due, quantity, profit (amount - cost)
		assertEquals("210.0", ReportFixture.text(report, R.id.summary_total));
		assertEquals("6.0", ReportFixture.text(report, R.id.cost_value));
		assertEquals("90.0", ReportFixture.text(report, R.id.profit_value));

		// a day opens its sheets, a sheet opens the sheet screen
		Intent sheets = ReportFixture.tap(report, R.id.report_listview, 1);
		assertEquals(D1, ((SellSheetReportSearch) sheets.getSerializableExtra("search")).SDAY);
		Activity details = ReportFixture.open(sheets);
		Map<?, ?> sheet = (Map<?, ?>) ReportFixture.rows(details, R.id.listview).get(0);
		assertTrue(((String) sheet.get("snum")).startsWith("SX-"));
		assertEquals("60.0", sheet.get("totalProfit"));
		assertEquals(PurchaseDetail.class.getName(),
				ReportFixture.tap(details, R.id.listview, 0).getComponent().getClassName());

		// the returns tab: per day, then the returns of the day, then one return sheet
		report.findViewById(R.id.return_tab).performClick();
		TestSupport.idleFor(800);
		Map<?, ?> returns = (Map<?, ?>) ReportFixture.rows(report, R.id.report_listview).get(0);
		assertEquals(D2, returns.get("day"));
		assertEquals("35.0", returns.get("totalIncome"));
		assertEquals("15.0", returns.get("totalProfit"));
		Intent ofDay = ReportFixture.tap(report, R.id.report_listview, 0);
		assertEquals(RPtDetail.class.getName(), ofDay.getComponent().getClassName());
		Activity returnsOfDay = ReportFixture.open(ofDay);
		Intent one = ReportFixture.tap(returnsOfDay, R.id.listview, 0);
		String snum = one.getStringExtra("snum");
		assertTrue(snum.startsWith("SR-"));
		RPtDetail2 returnSheet = (RPtDetail2) ReportFixture.open(one);
		assertEquals(snum, ReportFixture.text(returnSheet, R.id.sales_change_OrderNoTxw));
		assertEquals(ReportFixture.CUSTOMER, ReportFixture.text(returnSheet, R.id.sales_change_bpartnerTxw));

		returnSheet.findViewById(R.id.sales_change_orderHeaderDeleteBtn).performClick();
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ReportFixture.until(() -> ProductDB.getInstance(report).getPurchaseReturn4(D2).isEmpty());
		assertTrue(returnSheet.isFinishing());
		assertTrue(ProductDB.getInstance(report).getPurchaseReturn4(D2).isEmpty());
		assertEquals("2", ReportSales.resumeState);
	}
}
