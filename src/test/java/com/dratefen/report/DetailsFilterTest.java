package com.dratefen.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.dratefen.R;
import com.dratefen.TestSupport;
import com.dratefen.business.data.M2Product;
import com.dratefen.business.data.M2Store;
import com.dratefen.masterdata.Product;
import com.dratefen.masterdata.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/** Transaction details (menu 1220), stock movements (1299) and the shared filter (result 22). */
@RunWith(RobolectricTestRunner.class)
public class DetailsFilterTest {
	/** The filter the report opens, its choices applied, and its result handed back to the report. */
	private static Filter openFilter(Activity report, int button) throws Exception {
		report.findViewById(button).performClick();
		return (Filter) ReportFixture.open(TestSupport.awaitStarted(report, 2000));
	}

	private static void apply(Activity report, Filter filter) {
		filter.findViewById(R.id.button_confirm).performClick();
		ShadowActivity result = shadowOf(filter);
		assertEquals(22, result.getResultCode());
		shadowOf(report).receiveResult(shadowOf(report).getNextStartedActivityForResult().intent, 22,
				result.getResultIntent());
	}

	/** The business types of the rows, sorted (rows saved in the same second come in any order). */
	private static String types(List<Object> rows) {
		List<String> types = new ArrayList<String>();
		for (Object r : rows) {
			types.add((String) ((Map<?, ?>) r).get("business_type"));
		}
		Collections.sort(types);
		return String.join(" ", types);
	}

	@Test
	public void detailsAndStockMovementsFollowTheFilter() throws Exception {
		ReportFixture f = ReportFixture.create();
		Activity business = ReportFixture.open(ReportFixture.menu(ReportBusinessDeatils.class, "ReportBusiness"));
		assertEquals(5, ReportFixture.rows(business, R.id.business_report_item_lvList).size());
		assertEquals("共5笔", ReportFixture.text(business, R.id.count_report_item_text));
		// in: sales and purchase returns; out: purchases and sales returns
		assertEquals("250.0", ReportFixture.text(business, R.id.income_report_item_text));
		assertEquals("235.0", ReportFixture.text(business, R.id.pay_report_item_text));

		// the business type (采购 = PX) and a product picked through the product list
		Filter filter = openFilter(business, R.id.button_confirm);
		filter.findViewById(R.id.product_item_layout).performClick();
		Intent pick = shadowOf(filter).getNextStartedActivityForResult().intent;
		assertEquals(Product.class.getName(), pick.getComponent().getClassName());
		assertTrue(pick.getBooleanExtra("pro_select", false));
		M2Product product = new M2Product();
		product.Name = ReportFixture.PRODUCT;
		product.LProductID = f.lProductId;
		shadowOf(filter).receiveResult(pick, 5, new Intent().putExtra("product", product));
		assertEquals(ReportFixture.PRODUCT, ReportFixture.text(filter, R.id.product_item_text));
		filter.findViewById(R.id.account_item_layout).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		assertEquals("采购", ReportFixture.text(filter, R.id.account_item_text));
		assertEquals("PX", filter.businessType);
		apply(business, filter);
		ReportFixture.until(() -> ReportFixture.rows(business, R.id.business_report_item_lvList).size() == 1);
		assertEquals("采购", types(ReportFixture.rows(business, R.id.business_report_item_lvList)));

		Activity stock = ReportFixture.open(ReportFixture.menu(ReportInventoryDetail.class, "ReportInventory"));
		assertEquals(5, ReportFixture.rows(stock, R.id.listview).size());
		assertEquals("11.0", ReportFixture.text(stock, R.id.text_sales_amount));
		assertEquals("8.0", ReportFixture.text(stock, R.id.text_profit));
		assertEquals("3.0", ReportFixture.text(stock, R.id.text_sum_value));

		// for stock the partner row picks a store, and the scope is stock in (TI) / out (TO)
		filter = openFilter(stock, R.id.save_button);
		filter.findViewById(R.id.partner_item_layout).performClick();
		Intent store = shadowOf(filter).getNextStartedActivityForResult().intent;
		assertEquals(Store.class.getName(), store.getComponent().getClassName());
		shadowOf(filter).receiveResult(store, 3, new Intent().putExtra("store", f.store));
		assertEquals(f.store.Name, ReportFixture.text(filter, R.id.partner_item_text));
		filter.showDialog(1); // the scope dialog (its row is hidden for stock)
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		assertEquals("TO", filter.businessType);
		apply(stock, filter);
		ReportFixture.until(() -> ReportFixture.rows(stock, R.id.listview).size() == 3);
		assertEquals("采购退货出库 销售出库 销售出库", types(ReportFixture.rows(stock, R.id.listview)));
	}

	/** A start date alone: the details run up to today, so today's sale is listed. */
	@Test
	public void aStartDateAloneRunsTheDetailsUpToToday() throws Exception {
		ReportFixture f = ReportFixture.create();
		String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
		f.sale(today, 1, 35);
		Activity business = ReportFixture.open(ReportFixture.menu(ReportBusinessDeatils.class, "ReportBusiness"));
		assertEquals(6, ReportFixture.rows(business, R.id.business_report_item_lvList).size());

		// the start date picked as the picker opens (today), no end date
		Filter filter = openFilter(business, R.id.button_confirm);
		filter.findViewById(R.id.date_from_item_layout).performClick();
		((DatePickerDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		TestSupport.idleFor(100);
		assertEquals(today, ReportFixture.text(filter, R.id.date_from_item_text));
		apply(business, filter);
		ReportFixture.until(() -> ReportFixture.rows(business, R.id.business_report_item_lvList).size() == 1);
		assertEquals("销售", types(ReportFixture.rows(business, R.id.business_report_item_lvList)));
	}

	@Test
	public void resetClearsTheStorePickedForStockMovements() throws Exception {
		ReportFixture f = ReportFixture.create();
		Activity stock = ReportFixture.open(ReportFixture.menu(ReportInventoryDetail.class, "ReportInventory"));
		Filter filter = openFilter(stock, R.id.save_button);
		filter.findViewById(R.id.partner_item_layout).performClick();
		shadowOf(filter).receiveResult(shadowOf(filter).getNextStartedActivityForResult().intent, 3,
				new Intent().putExtra("store", f.store));
		filter.findViewById(R.id.filter_reset).performClick();
		filter.findViewById(R.id.button_confirm).performClick();
		M2Store sent = (M2Store) shadowOf(filter).getResultIntent().getSerializableExtra("store");
		assertEquals(0, sent.StoreID);
		assertEquals(null, sent.Name);
	}
}
