package com.dratefen.purchase;

import static com.dratefen.purchase.SheetFixture.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.dratefen.R;
import com.dratefen.business.data.MFPaySheet;
import com.dratefen.business.data.MFPaySheetItem;
import com.dratefen.business.database.MFPaySheetDB;
import com.dratefen.bussiness.api.MFPaySheetApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/**
 * The payment detail (PaymentDetail) from the history: a line opens the purchase it pays (PurchaseOrderDetail ->
 * PurchaseDetail); delete only of manual payments (PType H/Z), not of the one a purchase made (P).
 */
@RunWith(RobolectricTestRunner.class)
public class PaymentDetailTest {
	@Test
	public void detailOpensThePaidPurchaseAndDeletesOnlyManualPayments() throws Exception {
		SheetFixture f = SheetFixture.create();
		String bought = PaymentFixture.purchase(f, 100, 30);
		MFPaySheet manual = new MFPaySheet();
		manual.MerchantID = f.account.MerchantID;
		manual.CreatedBy = f.account.Account;
		manual.SDAY = "2024-05-08";
		manual.PType = "H";
		manual.Status = "Y";
		manual.IsValid = "Y";
		manual.BPartnerID = f.supplier.BPartnerID;
		manual.LBPartnerID = f.supplier.LBPartnerID;
		manual.Remark = "第二笔";
		MFPaySheetItem line = new MFPaySheetItem();
		line.REFSNUM = bought;
		line.AMTAcc = 50;
		line.AMTAct = 50;
		manual.getSheetItems().add(line);
		MFPaySheetDB.getInstance(ctx()).operDB("create_product", MFPaySheetApi.Api(ctx()).addPay(manual), manual);

		PaymentHistory h = start(PaymentHistory.class, new Intent(ctx(), PaymentHistory.class).putExtra("tableName", "payment"));
		ListView list = h.findViewById(R.id.payment_records_list);
		assertEquals(2, PaymentFixture.rows(list).size());
		PaymentDetail d = open(h, 0);
		assertEquals("付款单详情|" + manual.SNUM + "|供应商甲|第二笔", text(d, R.id.navbar_title) + "|" + text(d, R.id.number) + "|"
				+ text(d, R.id.partner) + "|" + text(d, R.id.remark));
		ListView lines = d.findViewById(R.id.item_list);
		Map<?, ?> l = (Map<?, ?>) lines.getAdapter().getItem(0);
		assertEquals("关联单号|" + bought + "|50.0", l.get("name") + "|" + l.get("ref_OrderNo") + "|" + l.get("Amount"));

		// the line opens the purchase it pays
		lines.performItemClick(null, 0, 0);
		PurchaseOrderDetail order = startNext(d);
		PurchaseDetail sheet = startNext(order);
		assertTrue(order.isFinishing());
		assertEquals(bought, text(sheet, R.id.sheet_number_view));
		assertEquals("100.0", text(sheet, R.id.acconut_pay));

		delete(d);
		await("the delete", d::isFinishing);
		assertEquals(2, shadowOf(d).getResultCode());
		assertTrue(shadowOf(d).getResultIntent().getBooleanExtra("is_delete", false));
		assertEquals("N", f.row("select IsValid from MFPaySheet where LSID=?", manual.LSID));
		assertTrue(PaymentFixture.onServer(f, manual.SNUM).isEmpty());
		shadowOf(h).receiveResult(shadowOf(h).getNextStartedActivityForResult().intent, 2, shadowOf(d).getResultIntent());
		assertEquals(1, list.getAdapter().getCount() - list.getFooterViewsCount());
		assertEquals("1条记录，单号、往来单位或商品", ((TextView) h.findViewById(R.id.auto_search_input)).getHint().toString());

		// the payment the purchase made stays
		PaymentDetail own = open(h, 0);
		assertEquals("P", own.paySheet.PType);
		delete(own);
		await("the refusal", () -> "请到历史记录删除相关单据".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(own.isFinishing());
		assertEquals("Y", f.row("select IsValid from MFPaySheet where PType='P'"));
		assertEquals(1, PaymentFixture.onServer(f, own.paySheet.SNUM).size());
	}

	private static PaymentDetail open(PaymentHistory h, int row) {
		((ListView) h.findViewById(R.id.payment_records_list)).performItemClick(null, row, row);
		Intent i = shadowOf(h).peekNextStartedActivityForResult().intent;
		assertEquals("payment", i.getStringExtra("tableName"));
		return start(PaymentDetail.class, i);
	}

	private static void delete(PaymentDetail d) {
		click(d, R.id.delete_button);
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
	}
}
