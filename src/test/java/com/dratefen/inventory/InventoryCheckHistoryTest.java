package com.dratefen.inventory;

import static com.dratefen.inventory.InventoryTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ListView;

import com.dratefen.R;
import com.dratefen.act.OrderDetails;
import com.dratefen.business.data.M2Account;
import com.dratefen.business.data.M2Product;
import com.dratefen.business.data.M2Store;
import com.dratefen.business.data.MStockCheckSheet;
import com.dratefen.business.data.MStockCheckSheetItem;
import com.dratefen.business.database.MStockCheckSheetDB;
import com.dratefen.business.search.InventorySearch;
import com.dratefen.bussiness.api.InventoryCheckApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

/** Stock-check history: listed from the check screen, searched, a sheet opened in OrderDetails and deleted there. */
@RunWith(RobolectricTestRunner.class)
public class InventoryCheckHistoryTest {
	@Test
	public void historyListsSearchesOpensAndDeletesChecks() throws Exception {
		M2Account account = newMerchant();
		M2Store store = newStore(account, "历史门店");
		M2Product pear = newProduct(account, "历史香梨", 3, 5);
		M2Product melon = newProduct(account, "历史西瓜", 8, 12);
		final InventoryCheck ic = start(InventoryCheck.class, menuIntent(1211));
		for (M2Product p : new M2Product[] { pear, melon }) {
			pick(ic, R.id.warehouse_Layout, store.Name);
			pick(ic, R.id.productLayout, p.Name);
			text(ic, R.id.stockCheckQtyEdt, "4");
			click(ic, R.id.ui_titlebar_help_btn);
			await("check saved", () -> text(ic, R.id.productTxw).isEmpty());
		}

		click(ic, R.id.history_layout);
		final InventoryCheckHistory history = startNext(ic);
		final ListView list = (ListView) history.findViewById(R.id.stock_lv);
		await("history rows", () -> list.getAdapter() != null && history.rows.size() == 2);
		assertTrue(texts(list.getAdapter().getView(0, null, list)).contains("历史西瓜"));
		assertTrue(texts(list.getAdapter().getView(0, null, list)).contains("盘盈"));
		assertEquals(2, InventoryCheckHistory.totalCount);

		// typing filters the sheets that the screen loads in the background
		await("all sheets loaded", () -> history.loadedSheets != null && history.loadedSheets.size() == 2);
		text(history, R.id.searchValue, "香梨");
		await("search", () -> list.getCount() - list.getFooterViewsCount() == 1 && texts(list.getAdapter().getView(0, null, list)).contains("历史香梨"));

		// the found check opens in OrderDetails and is deleted there
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		Intent open = shadowOf(history).getNextStartedActivityForResult().intent;
		assertEquals("stock_check", open.getStringExtra("intentType"));
		final OrderDetails details = start(OrderDetails.class, open);
		assertEquals("历史香梨", text(details, R.id.idProductText));
		assertEquals("4.0", text(details, R.id.idQuantityText));
		click(details, R.id.deleteButton);
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		await("deleted", () -> details.isFinishing());
		assertEquals(2, shadowOf(details).getResultCode());
		shadowOf(history).receiveResult(open, 2, shadowOf(details).getResultIntent());
		assertEquals(0, history.rows.size());
		// the delete's background task has stored its change before the search is cleared
		await("delete stored", () -> MStockCheckSheetDB.getInstance(ctx()).getCount(account.MerchantID, true, account.Account) == 1);
		// clearing the search shows the remaining check
		text(history, R.id.searchValue, "");
		await("all rows", () -> list.getCount() - list.getFooterViewsCount() == 1
				&& texts(list.getAdapter().getView(0, null, list)).contains("历史西瓜"));
		assertEquals(1, InventoryCheckHistory.totalCount);
		assertEquals(1, MStockCheckSheetDB.getInstance(ctx()).getCount(account.MerchantID, true, account.Account));
		// and on the server
		InventorySearch search = new InventorySearch();
		search.MerchantID = account.MerchantID;
		search.IsMerchant = true;
		search.PageIndex = 1;
		search.PageSize = 10;
		assertEquals(1, InventoryCheckApi.Api(ctx()).getInventoryChecklvData(search, false).size());
		assertFalse(MStockCheckSheetDB.getInstance(ctx()).GetMcsByUmerchant(account.MerchantID, account.Account, true, 1, 10)
				.get(0).getSheetItemViews().get(0).getProductName().contains("香梨"));
	}

	@Test
	public void checkItemWithoutProductNameShowsNoName() throws Exception {
		newMerchant();
		MStockCheckSheet sheet = new MStockCheckSheet();
		sheet.setSheetItemViews(Collections.singletonList(new MStockCheckSheetItem()));
		Intent open = new Intent(ctx(), OrderDetails.class).putExtra("intentType", "stock_check").putExtra("stock_check", sheet);
		assertEquals("", text(start(OrderDetails.class, open), R.id.idProductText));
	}
}
