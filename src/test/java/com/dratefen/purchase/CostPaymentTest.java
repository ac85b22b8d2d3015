package com.dratefen.purchase;

import static com.dratefen.purchase.SheetFixture.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Spinner;

import com.dratefen.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** Cost payments and other receipts (CostManagerPayment, as Mcs2's menuButton6 opens it): cost items from PayTypeDB, the switch. */
@RunWith(RobolectricTestRunner.class)
public class CostPaymentTest {
	@Test
	public void costPaymentAndOtherReceiptAreSavedWithTheirCostItems() throws Exception {
		SheetFixture f = SheetFixture.create();
		PaymentFixture.payTypes(f, "房租", "水电费");
		CostManagerPayment c = start(CostManagerPayment.class, new Intent(ctx(), CostManagerPayment.class));
		Spinner types = c.findViewById(R.id.payee_type);
		await("the cost items", () -> types.getAdapter() != null);
		assertEquals("水电费|房租", types.getAdapter().getItem(0) + "|" + types.getAdapter().getItem(1));
		assertEquals("费用收支", text(c, R.id.tx_head));
		RadioButton pay = c.findViewById(R.id.payment_check), receive = c.findViewById(R.id.payee_check);
		assertTrue(receive.isChecked());

		click(c, R.id.payment_check);
		assertTrue(pay.isChecked() && !receive.isChecked());
		assertEquals("payment", c.tableName);
		click(c, R.id.saveButton);
		assertEquals("请输入金额", ShadowToast.getTextOfLatestToast());
		types.setSelection(1);
		idle();
		click(c, R.id.partner_layout);
		answer(c, 1, new Intent().putExtra("partnerType", f.supplier).putExtra("unitName", f.supplier.Name));
		text(c, R.id.item_amount, "300");
		text(c, R.id.item_remark, "五月房租");
		click(c, R.id.saveButton);
		await("the payment", () -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("", text(c, R.id.item_amount));
		String rent = f.row("select PayTypeID from PayType where Name='房租'");
		String[] z = f.row("select s.SID, s.SNUM, s.Remark, s.LBPartnerID, i.PayTypeID, i.AMTAct from MFPaySheet s"
				+ " join MFPaySheetItem i on i.LSID=s.LSID where s.PType='Z'").split("\\|");
		assertTrue(Integer.parseInt(z[0]) > 0);
		assertEquals("五月房租|" + f.supplier.LBPartnerID + "|" + rent + "|300.0", z[2] + "|" + z[3] + "|" + z[4] + "|" + z[5]);
		assertEquals("Z", PaymentFixture.onServer(f, z[1]).get(0).PType);

		ShadowToast.reset();
		click(c, R.id.payee_check);
		assertTrue(receive.isChecked() && !pay.isChecked());
		idle();
		text(c, R.id.item_amount, "20");
		click(c, R.id.saveButton);
		await("the receipt", () -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(f.row("select PayTypeID from PayType where Name='水电费'") + "|20.0", f.row("select i.PayTypeID, i.AMTAct"
				+ " from MFReceiptSheet s join MFReceiptSheetItem i on i.LSID=s.LSID where s.RType='R' and s.SID>0"));

		// the history of the cost receipts
		click(c, R.id.history_layout);
		Intent history = shadowOf(c).getNextStartedActivity();
		assertEquals(1, history.getIntExtra("costma", -1));
		PaymentHistory h = start(PaymentHistory.class, history);
		Map<?, ?> row = PaymentFixture.rows(h.findViewById(R.id.payment_records_list)).get(0);
		assertEquals("收款历史|收款金额|20.0", text(h, R.id.title_content) + "|" + row.get("amountTitle") + "|" + row.get("amount"));
		assertEquals(1, ((ListView) h.findViewById(R.id.payment_records_list)).getAdapter().getCount());
	}
}
