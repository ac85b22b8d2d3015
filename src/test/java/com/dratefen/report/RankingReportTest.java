package com.dratefen.report;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;

import com.dratefen.R;
import com.dratefen.business.search.SellSheetReportSearch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

/**
 * Customer ranking (menu 1215) and product ranking (1216). One fixture per class: the DB
 * singletons keep the first merchant's database for the life of the process.
 */
@RunWith(RobolectricTestRunner.class)
public class RankingReportTest {
	@Test
	public void customerAndProductRankingsOpenTheirSheets() throws Exception {
		ReportFixture f = ReportFixture.create();
		Activity customers = ReportFixture.open(ReportFixture.menu(ReportSaless.class, "ReportSalesCustomer"));
		Map<?, ?> customer = (Map<?, ?>) ReportFixture.rows(customers, R.id.reportsListView).get(0);
		assertEquals(ReportFixture.CUSTOMER, customer.get("day"));
		assertEquals("210.0", customer.get("totalIncome"));
		assertEquals("90.0", customer.get("totalProfit"));
		Intent sheets = ReportFixture.tap(customers, R.id.reportsListView, 0);
		assertEquals(f.customer.LBPartnerID, ((SellSheetReportSearch) sheets.getSerializableExtra("search")).LBPartnerID);
		assertEquals(2, ReportFixture.rows(ReportFixture.open(sheets), R.id.listview).size());

		Activity products = ReportFixture.open(ReportFixture.menu(ReportSalesGoods.class, "ReportSalesProduct"));
		Map<?, ?> product = (Map<?, ?>) ReportFixture.rows(products, R.id.list_view).get(0);
		assertEquals(ReportFixture.PRODUCT, product.get("day"));
		assertEquals("6.0", product.get("totalCount"));
		assertEquals("90.0", ReportFixture.text(products, R.id.total_profit));
		sheets = ReportFixture.tap(products, R.id.list_view, 0);
		assertEquals(f.lProductId, ((SellSheetReportSearch) sheets.getSerializableExtra("search")).LProductID);
		assertEquals(2, ReportFixture.rows(ReportFixture.open(sheets), R.id.listview).size());
	}
}
