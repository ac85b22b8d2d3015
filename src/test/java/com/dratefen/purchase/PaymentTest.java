package com.dratefen.purchase;

import static com.dratefen.purchase.SheetFixture.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.widget.ListView;

import com.dratefen.R;
import com.dratefen.business.data.MFPaySheet;
import com.dratefen.masterdata.Partner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

/** Paying suppliers (purchase.Payment, menu 1207) against purchases picked in PurchaseList; the unpaid amount after a partial payment. */
@RunWith(RobolectricTestRunner.class)
public class PaymentTest {
	@Test
	public void paymentAgainstAPartlyPaidPurchaseLowersWhatIsUnpaid() throws Exception {
		SheetFixture f = SheetFixture.create();
		String bought = PaymentFixture.purchase(f, 100, 30);
		Payment p = start(Payment.class, menuIntent(1207));
		assertEquals("付款单", text(p, R.id.tableNameText));
		click(p, R.id.confirmButton);
		assertEquals("请先添加付款明细", ShadowToast.getTextOfLatestToast());

		click(p, R.id.partnerLayout);
		assertEquals(Partner.class.getName(), shadowOf(p).peekNextStartedActivityForResult().intent.getComponent().getClassName());
		answer(p, 1, new Intent().putExtra("partnerType", f.supplier).putExtra("unitName", f.supplier.Name));
		assertEquals("供应商甲", text(p, R.id.partnerNameText));
		click(p, R.id.addLayout);
		click(p, R.id.confirmButton);
		assertEquals("请选择关联采购单并填写付款金额", ShadowToast.getTextOfLatestToast());

		// the picker lists the supplier's purchases with what is payable, paid and unpaid, and returns 10 + snum
		click(p, R.id.selectOrderLayout);
		Intent pick = shadowOf(p).getNextStartedActivityForResult().intent;
		PurchaseList list = start(PurchaseList.class, pick);
		assertEquals("选择采购单", text(list, R.id.titleView));
		assertEquals(bought + "|供应商甲|应付100.0|已付30.0|未付70.0", sheetRow(list));
		((ListView) list.findViewById(R.id.listView)).performItemClick(null, 0, 0);
		assertEquals(10, shadowOf(list).getResultCode());
		shadowOf(p).receiveResult(pick, 10, shadowOf(list).getResultIntent());
		assertEquals(bought, text(p, R.id.refNoText));
		text(p, R.id.priceEdit, "50");
		click(p, R.id.confirmButton);
		ListView lines = p.findViewById(R.id.purchaseItemList);
		assertEquals(1, lines.getAdapter().getCount());
		assertEquals("50.0", ((Map<?, ?>) lines.getAdapter().getItem(0)).get("Amount"));
		// the back key with a line in the sheet asks before leaving, as the back button does
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		p.dispatchKeyEvent(back);
		p.dispatchKeyEvent(KeyEvent.changeAction(back, KeyEvent.ACTION_UP));
		assertFalse(p.isFinishing());
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		ShadowAlertDialog.getLatestAlertDialog().dismiss();

		click(p, R.id.confirmButton);
		await("the save", () -> p.getString(R.string.save_success).equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(0, lines.getAdapter().getCount());
		String[] h = f.row("select SID, SNUM, LBPartnerID from MFPaySheet where PType='H'").split("\\|");
		assertTrue(Integer.parseInt(h[0]) > 0 && h[1].startsWith("FP-"));
		assertEquals(String.valueOf(f.supplier.LBPartnerID), h[2]);
		assertEquals(bought + "|50.0|50.0", f.row("select REFSNUM, AMTAcc, AMTAct from MFPaySheetItem where SID=?", h[0]));
		List<MFPaySheet> server = PaymentFixture.onServer(f, h[1]);
		assertEquals(1, server.size());
		assertEquals("H", server.get(0).PType);

		// the sheet now shows 80 paid, 20 unpaid
		assertEquals(bought + "|供应商甲|应付100.0|已付80.0|未付20.0", sheetRow(start(PurchaseList.class, pick)));
	}

	/** The first sheet row of the picker: number|partner|the three amounts with their labels. */
	static String sheetRow(PurchaseList list) throws Exception {
		Map<?, ?> m = PaymentFixture.rows(list.findViewById(R.id.listView)).get(0);
		return m.get("orderNoValue") + "|" + m.get("CustomerValue") + "|" + m.get("AMTAccTxt") + m.get("AMTAccValue") + "|"
				+ m.get("AMTAddUpTxt") + m.get("AMTAddUpValue") + "|" + m.get("AMTRemainTxt") + m.get("AMTRemainValue");
	}
}
