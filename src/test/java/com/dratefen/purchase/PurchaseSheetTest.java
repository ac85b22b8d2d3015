package com.dratefen.purchase;

import static com.dratefen.purchase.SheetFixture.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.dratefen.R;
import com.dratefen.business.data.MPurchaseSheet;
import com.dratefen.business.search.PurchaseSearch;
import com.dratefen.bussiness.api.PurchaseSheetApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** The sheet screen (purchase.Purchase) as the main menu opens it. */
@RunWith(RobolectricTestRunner.class)
public class PurchaseSheetTest {
	@Test
	public void purchaseAndReturnSavedOnlineAndAPurchaseOffline() throws Exception {
		SheetFixture f = SheetFixture.create();
		Purchase p = start(Purchase.class, menuIntent(1205));
		idle();
		assertEquals("默认门店", text(p, R.id.purchase_item_store_value));
		click(p, R.id.purchase_date);
		idle();
		DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
		date.updateDate(2024, 4, 6);
		date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals("2024-05-06", text(p, R.id.purchase_date_value));
		click(p, R.id.purchase_partner);
		answer(p, 1, new Intent().putExtra("partnerType", f.supplier));
		assertEquals("供应商甲", text(p, R.id.purchase_partner_value));

		click(p, R.id.purchase_button);
		click(p, R.id.purchase_item_product);
		answer(p, 5, new Intent().putExtra("product", f.product));
		assertEquals("5.0", text(p, R.id.purchase_price_input));
		text(p, R.id.purchase_quantity_input, "10");
		assertEquals("50.0", text(p, R.id.purchase_subtotal));
		click(p, R.id.saveorder_button);
		assertEquals("50.0", text(p, R.id.purchase_total));
		text(p, R.id.purchase_paid, "30");
		click(p, R.id.saveorder_button);

		Intent history = awaitStarted(p);
		assertEquals(PurchaseHistroy.class.getName(), history.getComponent().getClassName());
		assertEquals("MPurchaseSheet", history.getStringExtra("tableName"));
		// the sheet with the server's SID and number, its line, the stock-in and the payable sheet
		String sheet = f.row("select SID, SNUM, SDAY, AMTAcc, AMTAct, LBPartnerID from MPurchaseSheet");
		String[] h = sheet.split("\\|");
		assertTrue(sheet, Integer.parseInt(h[0]) > 0 && h[1].startsWith("PX-"));
		assertEquals("2024-05-06|50.0|30.0|" + f.supplier.LBPartnerID, h[2] + "|" + h[3] + "|" + h[4] + "|" + h[5]);
		assertEquals("10.0|5.0", f.row("select Quantity, Price from MPurchaseSheetItem where SID=?", h[0]));
		assertEquals(10.0, f.stock(), 0.001);
		assertEquals("P|" + h[1], f.row("select InType, REFSNUM from MStockInSheet where SID>0"));
		assertEquals("P|50.0|30.0", f.row("select s.PType, i.AMTAcc, i.AMTAct from MFPaySheet s join MFPaySheetItem i"
				+ " on i.LSID=s.LSID where s.REFSNUM=? and s.SID>0", h[1]));
		PurchaseSearch search = new PurchaseSearch();
		search.MerchantID = f.account.MerchantID;
		search.IsMerchant = true;
		search.SNUM = h[1];
		List<MPurchaseSheet> onServer = PurchaseSheetApi.Api(ctx()).getPurchaselvData(search, false);
		assertEquals(1, onServer.size());
		assertEquals(Integer.parseInt(h[0]), onServer.get(0).SID);

		// a purchase return of part of it: stock-out P and a receipt P
		Purchase r = start(Purchase.class, menuIntent(1206));
		idle();
		click(r, R.id.purchase_partner);
		answer(r, 1, new Intent().putExtra("partnerType", f.supplier));
		click(r, R.id.purchase_button);
		text(r, R.id.purchase_item_barcode_edittext, f.product.Barcode);
		click(r, R.id.purchase_barcode_button);
		await("the product found by its barcode", () -> "奶粉".equals(text(r, R.id.purchase_item_product_value)));
		text(r, R.id.purchase_quantity_input, "4");
		click(r, R.id.saveorder_button);
		click(r, R.id.saveorder_button);
		awaitStarted(r);
		String[] ret = f.row("select SID, SNUM, AMTAcc from MPReturnSheet").split("\\|");
		assertTrue(Integer.parseInt(ret[0]) > 0 && ret[1].startsWith("PR-"));
		assertEquals("20.0", ret[2]);
		assertEquals(6.0, f.stock(), 0.001);
		assertEquals("P|20.0", f.row("select s.RType, i.AMTAcc from MFReceiptSheet s join MFReceiptSheetItem i"
				+ " on i.LSID=s.LSID where s.REFSNUM=?", ret[1]));

		// offline the sheet is kept locally under a local number and journaled for the sync
		for (NetworkInfo n : ((ConnectivityManager) ctx().getSystemService(Context.CONNECTIVITY_SERVICE)).getAllNetworkInfo()) {
			shadowOf(n).setConnectionStatus(NetworkInfo.State.DISCONNECTED);
		}
		Purchase o = start(Purchase.class, menuIntent(1205));
		idle();
		click(o, R.id.purchase_button);
		click(o, R.id.purchase_item_product);
		answer(o, 5, new Intent().putExtra("product", f.product));
		click(o, R.id.saveorder_button);
		click(o, R.id.saveorder_button);
		awaitStarted(o);
		String[] local = f.row("select LSID, SID, SNUM from MPurchaseSheet where SID=0").split("\\|");
		assertTrue(local[2], local[2].startsWith("LPX-"));
		assertEquals("Insert", f.row("select Operation from SyncOperationLog where TableName='MPurchaseSheet' and PrimaryKey=?", local[0]));
		assertEquals(7.0, f.stock(), 0.001);
	}
}
