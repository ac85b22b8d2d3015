package com.dratefen.report;

import static com.dratefen.report.ReportFixture.D1;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import com.dratefen.R;
import com.dratefen.TestSupport;
import com.dratefen.business.data.ReportSalesType;
import com.dratefen.business.data.SalesIncomeItem;
import com.dratefen.business.search.ReportSalesSearch;
import com.dratefen.business.search.SellSheetReportSearch;
import com.dratefen.bussiness.api.ReportSalesApi;

import org.achartengine.GraphicalView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

/** Online charts (FigureCharts -> FigureBudgetCharts), from the server's reports of the merchant's sheets. */
@RunWith(RobolectricTestRunner.class)
public class ChartsTest {
	private static Map<?, ?> first(Activity a) throws InterruptedException {
		ReportFixture.until(() -> !ReportFixture.rows(a, R.id.lv_column_chart_items).isEmpty());
		return (Map<?, ?>) ReportFixture.rows(a, R.id.lv_column_chart_items).get(0);
	}

	private static boolean charted(Activity a) {
		return ((ViewGroup) a.findViewById(R.id.charts_container)).getChildAt(0) instanceof GraphicalView;
	}

	@Test
	public void purchaseChartOpensFromThePurchaseReportAndShowsTheServersFigures() throws Exception {
		ReportFixture f = ReportFixture.create();
		Activity purchases = ReportFixture.open(ReportFixture.menu(ReportPurchase.class, "ReportPurchase"));
		purchases.findViewById(R.id.report_chart_button).performClick();
		Intent chart = TestSupport.awaitStarted(purchases, 2000);
		assertEquals(FigureCharts.class.getName(), chart.getComponent().getClassName());
		Activity bars = ReportFixture.open(chart);
		// per day: what was paid for the day's purchases
		Map<?, ?> day = first(bars);
		assertEquals(D1, day.get("date"));
		assertEquals("150.0", day.get("amount"));
		assertTrue(charted(bars));
		bars.findViewById(R.id.tab_salese_label).performClick();
		ReportFixture.until(() -> "2015-03".equals(((Map<?, ?>) ReportFixture.rows(bars, R.id.lv_column_chart_items).get(0)).get("date")));
		assertEquals("2015-03", first(bars).get("date"));

		// a month's bar opens its purchases in a pie
		Intent pie = ReportFixture.tap(bars, R.id.lv_column_chart_items, 0);
		assertEquals("2015-03", ((SellSheetReportSearch) pie.getSerializableExtra("search")).BeginTime);
		Activity sheets = ReportFixture.open(pie);
		Map<?, ?> sheet = first(sheets);
		assertEquals(ReportFixture.PRODUCT, sheet.get("day"));
		assertEquals("200.0", sheet.get("amount"));
		assertTrue(charted(sheets));

		// the server's sales report per customer, with profit = amount - cost
		ReportSalesSearch search = new ReportSalesSearch();
		search.MerchantID = f.account.MerchantID;
		search.IsMerchant = true;
		search.PageIndex = 1;
		search.PageSize = 10;
		search.ViewType = 2;
		ReportSalesType sales = ReportSalesApi.Api(TestSupport.context()).getReportSaleslvData(search, true);
		SalesIncomeItem customer = sales.getRows().get(0);
		assertEquals(ReportFixture.CUSTOMER, customer.getName());
		assertEquals(6.0, customer.getQuantity(), 0.001);
		assertEquals(90.0, customer.getProfit(), 0.001);
		assertEquals(210.0, sales.getSum().get(0).getAmount(), 0.001);
		// receivables per partner: the customer owes 40, the supplier 40 for the purchase return
		ReportSalesType receive = ReportSalesApi.Api(TestSupport.context()).getReportPaylvData(search, true, false);
		assertEquals(2, receive.getRows().size());
		assertEquals(80.0, receive.getSum().get(0).getBalance(), 0.001);
		search.Type = "1"; // other income only: none
		assertEquals(0, ReportSalesApi.Api(TestSupport.context()).getReportPaylvData(search, true, false).getTotal());
	}
}
