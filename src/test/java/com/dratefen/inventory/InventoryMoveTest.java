package com.dratefen.inventory;

import static com.dratefen.inventory.InventoryTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ListView;

import com.dratefen.R;
import com.dratefen.act.OrderDetails;
import com.dratefen.business.data.M2Account;
import com.dratefen.business.data.M2Product;
import com.dratefen.business.data.M2Store;
import com.dratefen.business.data.MStockTransferSheet;
import com.dratefen.business.database.MStockTransferSheetDB;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Transfer between stores (menu 1212), limited to the stock of the from-store; its history opens OrderDetails (stock_move). */
@RunWith(RobolectricTestRunner.class)
public class InventoryMoveTest {
	@Test
	public void transferMovesStockWithinTheStockAndIsDeletedFromHistory() throws Exception {
		M2Account account = newMerchant();
		M2Store from = newStore(account, "调出门店");
		M2Store to = newStore(account, "调入门店");
		M2Product rice = newProduct(account, "调拨大米", 50, 70);
		M2Product oil = newProduct(account, "调拨菜油", 40, 60);
		stockIn(account, from, rice, 8);
		stockIn(account, from, oil, 2);

		final InventoryMove move = start(InventoryMove.class, menuIntent(1212));
		pick(move, R.id.ll_from_store, from.Name);
		pick(move, R.id.ll_to_store, to.Name);
		pick(move, R.id.ll_product, rice.Name);
		// more than the from-store holds is refused
		text(move, R.id.et_qty, "9");
		click(move, R.id.btn_submit);
		assertEquals(move.getString(R.string.now_qty) + "8.0", ShadowToast.getTextOfLatestToast());
		text(move, R.id.et_qty, "5");
		text(move, R.id.et_note, "补货");
		click(move, R.id.btn_submit);
		await("transfer saved", () -> text(move, R.id.tv_product).isEmpty());
		assertEquals(move.getString(R.string.save_success), ShadowToast.getTextOfLatestToast());
		// the date stays for the next transfer
		String day = text(move, R.id.textview_date);
		assertEquals(10, day.length());
		assertEquals(3, stock(account, from, rice).getQty(), 0.001);
		assertEquals(5, stock(account, to, rice).getQty(), 0.001);
		assertEquals(3, serverStock(account, from, rice).getQty(), 0.001);
		assertEquals(5, serverStock(account, to, rice).getQty(), 0.001);
		List<MStockTransferSheet> sheets = MStockTransferSheetDB.getInstance(ctx()).GetTranssByUmerchant(account.MerchantID, account.Account, true, 1, 10);
		assertTrue(sheets.get(0).SNUM, sheets.get(0).SID > 0 && sheets.get(0).SNUM.startsWith("TT-"));

		pick(move, R.id.ll_from_store, from.Name);
		pick(move, R.id.ll_to_store, to.Name);
		pick(move, R.id.ll_product, oil.Name);
		text(move, R.id.et_qty, "2");
		click(move, R.id.btn_submit);
		await("second transfer saved", () -> text(move, R.id.tv_product).isEmpty());
		assertEquals(day, MStockTransferSheetDB.getInstance(ctx()).GetTranssByUmerchant(account.MerchantID, account.Account, true, 1, 10).get(0).SDAY);

		click(move, R.id.ll_history);
		final InventoryMoveHistory history = startNext(move);
		final ListView list = (ListView) history.findViewById(R.id.listview);
		await("history rows", () -> history.rows.size() == 2);
		assertTrue(texts(list.getAdapter().getView(1, null, list)).contains("调出门店-->调入门店"));
		// typing filters by product
		text(history, R.id.et_search, "大米");
		await("search", () -> history.rows.size() == 1);
		assertTrue(texts(list.getAdapter().getView(0, null, list)).contains("调拨大米"));

		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		Intent open = shadowOf(history).getNextStartedActivityForResult().intent;
		assertEquals("stock_move", open.getStringExtra("intentType"));
		final OrderDetails details = start(OrderDetails.class, open);
		assertEquals("调拨大米", text(details, R.id.idProductText));
		assertEquals("调出门店-->调入门店", text(details, R.id.idStoreText));
		assertEquals("5.0", text(details, R.id.idQuantityText));
		assertEquals("补货", text(details, R.id.idRemarkEdit));
		click(details, R.id.deleteButton);
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		await("deleted", () -> details.isFinishing());
		shadowOf(history).receiveResult(open, shadowOf(details).getResultCode(), shadowOf(details).getResultIntent());
		assertEquals(0, history.rows.size());
		assertEquals(1, MStockTransferSheetDB.getInstance(ctx()).GetTranssByUmerchant(account.MerchantID, account.Account, true, 1, 10).size());
		// on the server the transfer and the stock it moved are undone
		assertEquals(8, serverStock(account, from, rice).getQty(), 0.001);
		assertEquals(0, serverStock(account, to, rice).getQty(), 0.001);
	}

	@Test
	public void theToStoreGoesToTheToSideAfterTheFromPickerIsCancelled() throws Exception {
		M2Account account = newMerchant();
		M2Store to = newStore(account, "取消调入门店");
		InventoryMove move = start(InventoryMove.class, menuIntent(1212));
		click(move, R.id.ll_from_store);
		Intent started = shadowOf(move).getNextStartedActivityForResult().intent;
		shadowOf(move).receiveResult(started, Activity.RESULT_CANCELED, null);
		pick(move, R.id.ll_to_store, to.Name);
		assertEquals(to.Name, text(move, R.id.tv_to_store));
		assertEquals("", text(move, R.id.tv_from_store));
	}
}
