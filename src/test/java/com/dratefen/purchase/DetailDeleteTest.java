package com.dratefen.purchase;

import static com.dratefen.purchase.SheetFixture.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.dratefen.R;
import com.dratefen.business.data.MPurchaseSheet;
import com.dratefen.business.database.MPurchaseSheetDB;
import com.dratefen.business.search.PurchaseSearch;
import com.dratefen.bussiness.api.PurchaseSheetApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** The sheet detail (PurchaseDetail): header and lines; delete of a synced sheet (kept as invalid) and of an unsynced one (removed), with the stock and pay sheets their saves made. */
@RunWith(RobolectricTestRunner.class)
public class DetailDeleteTest {
	@Test
	public void detailShowsTheSheetAndDeletesSyncedAndUnsyncedSheets() throws Exception {
		SheetFixture f = SheetFixture.create();
		f.purchase(3, 5, false);
		f.purchase(2, 5, true);
		List<MPurchaseSheet> sheets = MPurchaseSheetDB.getInstance(ctx()).GetPurByUmerchant(f.account.MerchantID, f.account.Account, true, 1, 10, 0, 0);
		MPurchaseSheet synced = sheets.get(0).SID > 0 ? sheets.get(0) : sheets.get(1);
		MPurchaseSheet unsynced = sheets.get(0).SID > 0 ? sheets.get(1) : sheets.get(0);
		assertTrue(synced.SID > 0 && unsynced.SID == 0);
		assertEquals(5, f.stock(), 0);

		PurchaseDetail d = open(synced);
		assertEquals("采购单", text(d, R.id.title_text));
		assertEquals(synced.SNUM, text(d, R.id.sheet_number_view));
		assertEquals("供应商甲", text(d, R.id.partner_view));
		assertEquals("10.0", text(d, R.id.acconut_pay));
		ListView lines = d.findViewById(R.id.items_list);
		assertEquals(1, lines.getAdapter().getCount());
		lines.performItemClick(null, 0, 0);
		assertEquals(View.VISIBLE, d.findViewById(R.id.item_list_layout).getVisibility());
		assertEquals("奶粉|2.0|5.0|默认门店", text(d, R.id.email_view) + "|" + text(d, R.id.delivery_address_view) + "|"
				+ text(d, R.id.remain_pay_view) + "|" + text(d, R.id.payment_status));
		click(d, R.id.back_button);
		assertEquals(View.VISIBLE, d.findViewById(R.id.item_detail_layout).getVisibility());

		delete(d);
		assertEquals("N", f.row("select IsValid from MPurchaseSheet where LSID=?", synced.LSID));
		PurchaseSearch search = new PurchaseSearch();
		search.MerchantID = f.account.MerchantID;
		search.IsMerchant = true;
		search.SNUM = synced.SNUM;
		assertTrue(PurchaseSheetApi.Api(ctx()).getPurchaselvData(search, false).isEmpty());

		delete(open(unsynced));
		assertNull(f.row("select * from MPurchaseSheet where LSID=?", unsynced.LSID));
		// journaled for the next sync
		assertEquals("Delete", f.row("select Operation from SyncOperationLog where TableName='MPurchaseSheet'"
				+ " and PrimaryKey=? order by ID desc", unsynced.LSID));
		// the stock-in and pay sheets that the two saves made count no more
		assertEquals(0, f.stock(), 0);
		assertNull(f.row("select SNUM from RptM_PayDetail_View"));
	}

	private static PurchaseDetail open(MPurchaseSheet sheet) {
		return start(PurchaseDetail.class, new Intent(ctx(), PurchaseDetail.class).putExtra("pst", sheet)
				.putExtra("histype", "MPurchaseSheet"));
	}

	/** Delete, confirm, and wait for the screen to close with result 8 and delete_item. */
	private static void delete(PurchaseDetail d) throws Exception {
		click(d, R.id.action_button);
		AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		await("the delete", d::isFinishing);
		assertEquals(8, shadowOf(d).getResultCode());
		assertTrue(shadowOf(d).getResultIntent().getBooleanExtra("delete_item", false));
	}
}
