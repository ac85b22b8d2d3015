package com.dratefen.purchase;

import static com.dratefen.purchase.PaymentTest.sheetRow;
import static com.dratefen.purchase.SheetFixture.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.dratefen.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Receiving from customers (purchase.Payment, menu 1210) against sales picked in PurchaseList, offline. */
@RunWith(RobolectricTestRunner.class)
public class ReceiptTest {
	@Test
	public void receiptFromACustomerOfflineIsKeptForTheSync() throws Exception {
		SheetFixture f = SheetFixture.create();
		String sold = PaymentFixture.sale(f, 60, 10);
		PaymentFixture.network(false);
		Payment p = start(Payment.class, menuIntent(1210));
		assertEquals("收款单", text(p, R.id.tableNameText));
		click(p, R.id.partnerLayout);
		answer(p, 1, new Intent().putExtra("partnerType", f.customer).putExtra("unitName", f.customer.Name));
		click(p, R.id.addLayout);
		click(p, R.id.selectOrderLayout);
		Intent pick = shadowOf(p).getNextStartedActivityForResult().intent;
		assertEquals("MSellSheet", pick.getStringExtra("tableName"));
		PurchaseList list = start(PurchaseList.class, pick);
		assertEquals(sold + "|客户乙|应收60.0|已收10.0|未收50.0", sheetRow(list));
		((ListView) list.findViewById(R.id.listView)).performItemClick(null, 0, 0);
		shadowOf(p).receiveResult(pick, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
		text(p, R.id.priceEdit, "50");
		click(p, R.id.confirmButton);
		click(p, R.id.confirmButton);
		await("the save", () -> p.getString(R.string.save_success).equals(ShadowToast.getTextOfLatestToast()));

		String[] r = f.row("select SID, SNUM, LSID from MFReceiptSheet where RType='H'").split("\\|");
		assertTrue(r[0] + " " + r[1], "0".equals(r[0]) && r[1].startsWith("LFR-"));
		assertEquals(sold + "|50.0", f.row("select REFSNUM, AMTAct from MFReceiptSheetItem where LSID=?", r[2]));
		assertNotNull("journaled for the sync", f.row("select * from SyncOperationLog where TableName='MFReceiptSheet' and PrimaryKey=?", r[2]));
		assertEquals(sold + "|客户乙|应收60.0|已收60.0|未收0.0", sheetRow(start(PurchaseList.class, pick)));
	}

}
