package com.dratefen.report;

import static com.dratefen.report.ReportFixture.D1;
import static com.dratefen.report.ReportFixture.D2;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.dratefen.R;
import com.dratefen.TestSupport;
import com.dratefen.business.data.MFPaySheet;
import com.dratefen.business.data.MFPaySheetItem;
import com.dratefen.business.data.SellSheetReport;
import com.dratefen.business.database.MFPaySheetDB;
import com.dratefen.business.search.SellSheetReportSearch;
import com.dratefen.bussiness.api.MFPaySheetApi;
import com.dratefen.purchase.PurchaseDetail;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Purchase report with its returns (menu 1217), payables and receivables (1219, 1218). */
@RunWith(RobolectricTestRunner.class)
public class PurchasePayReportTest {
	private static Map<?, ?> byName(List<Object> rows, String name) {
		for (Object r : rows) {
			if (name.equals(((Map<?, ?>) r).get("name"))) {
				return (Map<?, ?>) r;
			}
		}
		return new HashMap<String, String>();
	}

	@Test
	public void purchasesReturnsAndBalancesOpenTheirSheets() throws Exception {
		ReportFixture f = ReportFixture.create();
		Activity purchases = ReportFixture.open(ReportFixture.menu(ReportPurchase.class, "ReportPurchase"));
		Map<?, ?> day = (Map<?, ?>) ReportFixture.rows(purchases, R.id.purchase_return_sheet_list_view).get(0);
		assertEquals(D1, day.get("date"));
		assertEquals("200.0", day.get("amount"));
		assertEquals("10.0", day.get("qty"));
		Intent sheets = ReportFixture.tap(purchases, R.id.purchase_return_sheet_list_view, 0);
		assertEquals(D1, ((SellSheetReportSearch) sheets.getSerializableExtra("search")).SDAY);
		assertEquals(PurchaseDetail.class.getName(),
				ReportFixture.tap(ReportFixture.open(sheets), R.id.listview, 0).getComponent().getClassName());

		// returns tab -> the returns of a day -> one purchase return sheet
		purchases.findViewById(R.id.return_tab_btn).performClick();
		TestSupport.idleFor(800);
		Map<?, ?> returns = (Map<?, ?>) ReportFixture.rows(purchases, R.id.purchase_return_sheet_list_view).get(0);
		assertEquals(D2, returns.get("SDAY"));
		assertEquals("40.0", ReportFixture.text(purchases, R.id.purchase_return_sheet_summary_label));
		Activity ofDay = ReportFixture.open(ReportFixture.tap(purchases, R.id.purchase_return_sheet_list_view, 0));
		Intent one = ReportFixture.tap(ofDay, R.id.sales_ListView, 0);
		Activity sheet = ReportFixture.open(one);
		assertEquals(one.getStringExtra("snum"), ReportFixture.text(sheet, R.id.sales_change_OrderNoTxw));
		assertEquals(ReportFixture.SUPPLIER, ReportFixture.text(sheet, R.id.sales_change_bpartnerTxw));
		assertEquals("40.0", ReportFixture.text(sheet, R.id.sales_change_discountTxw));

		// receivables: the customer's open 40 and the purchase return not refunded yet
		Activity receive = ReportFixture.open(ReportFixture.menu(ReportPay.class, "ReportReceive"));
		Map<?, ?> customer = byName(ReportFixture.rows(receive, R.id.listView), ReportFixture.CUSTOMER);
		assertEquals("210.0", customer.get("receiveAcc"));
		assertEquals("170.0", customer.get("receiveAct"));
		assertEquals("40.0", customer.get("no_receive"));
		assertEquals("80.0", ReportFixture.text(receive, R.id.balanceTitleView));

		// payables -> the supplier's sheets -> the purchase, deleted from there
		ReportPay pay = (ReportPay) ReportFixture.open(ReportFixture.menu(ReportPay.class, "ReportPay"));
		Map<?, ?> supplier = (Map<?, ?>) ReportFixture.rows(pay, R.id.listView).get(0);
		assertEquals(ReportFixture.SUPPLIER, supplier.get("name"));
		assertEquals("50.0", supplier.get("no_receive"));
		assertEquals("50.0", ReportFixture.text(pay, R.id.balanceTitleView));
		Activity paySheets = ReportFixture.open(ReportFixture.tap(pay, R.id.listView, 0));
		Map<?, ?> paySheet = (Map<?, ?>) ReportFixture.rows(paySheets, R.id.listview).get(0);
		assertEquals("50.0", paySheet.get("AMTANet"));
		Intent source = ReportFixture.tap(paySheets, R.id.listview, 0);
		assertEquals(ReportPayDetail.class.getName(), source.getComponent().getClassName());
		Activity detail = ReportFixture.open(source);
		assertEquals("200.0", ReportFixture.text(detail, R.id.acconut_pay));
		assertEquals("150.0", ReportFixture.text(detail, R.id.actual_pay));
		assertEquals(detail.getString(R.string.pay_actual_pay), ReportFixture.text(detail, R.id.actual_pay_header));
		detail.findViewById(R.id.action_button).performClick();
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ReportFixture.until(detail::isFinishing);
		assertTrue(detail.isFinishing());
		assertEquals(8, shadowOf(detail).getResultCode());
		assertTrue(shadowOf(detail).getResultIntent().getBooleanExtra("delete_item", false));
		assertEquals(detail.getString(R.string.delete_success), ShadowToast.getTextOfLatestToast());
		assertTrue(ReportFixture.rows(ReportFixture.open(ReportFixture.menu(ReportPurchase.class, "ReportPurchase")),
				R.id.purchase_return_sheet_list_view).isEmpty());

		// the sheet type radio: all sheets (Type 0)
		pay.findViewById(R.id.mReport_all).performClick();
		TestSupport.idleFor(500);
		assertEquals("0", pay.typeFilter);

		// a manual payment of 30 to the supplier, saved as the payment screen saves it
		MFPaySheet manual = new MFPaySheet();
		manual.Status = "Y";
		manual.IsValid = "Y";
		manual.setSDAY(D2);
		manual.setPType("H");
		manual.setMerchantID(f.account.MerchantID);
		manual.setCreatedBy(f.account.Account);
		manual.setBPartnerID(f.supplier.BPartnerID);
		manual.LBPartnerID = f.supplier.LBPartnerID;
		MFPaySheetItem item = new MFPaySheetItem();
		item.AMTAcc = 30;
		item.AMTAct = 30;
		manual.setSheetItems(Arrays.asList(item));
		MFPaySheetDB.getInstance(TestSupport.context()).operDB("create_product",
				MFPaySheetApi.Api(TestSupport.context()).addPay(manual), manual);

		// payables -> the supplier's sheets -> the manual sheet's detail
		Activity payables = ReportFixture.open(ReportFixture.menu(ReportPay.class, "ReportPay"));
		List<Object> partners = ReportFixture.rows(payables, R.id.listView);
		int row = partners.indexOf(byName(partners, ReportFixture.SUPPLIER));
		ReportDetails manualSheets = (ReportDetails) ReportFixture.open(ReportFixture.tap(payables, R.id.listView, row));
		SellSheetReport report = null;
		for (SellSheetReport r : manualSheets.reports) {
			if ("H".equals(r.getPType())) {
				report = r;
			}
		}
		Activity manualDetail = ReportFixture.open(new Intent(manualSheets, ReportPayDetail.class)
				.putExtra("pst", report).putExtra("histype", "ReportPay"));
		assertEquals("30.0", ReportFixture.text(manualDetail, R.id.actual_pay));
		assertEquals("0.0", ReportFixture.text(manualDetail, R.id.acconut_pay));
	}
}
