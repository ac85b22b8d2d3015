package com.dratefen.inventory;

import static com.dratefen.inventory.InventoryTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.dratefen.R;
import com.dratefen.business.data.M2Account;
import com.dratefen.business.data.M2Product;
import com.dratefen.business.data.M2Store;
import com.dratefen.business.data.MStockInSheet;
import com.dratefen.business.database.MStockInSheetDB;
import com.dratefen.purchase.PurchaseHistroy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Stock-in (menu 1235) and stock-out (menu 1236) sheets of several items; a stock-out over the stock is refused. */
@RunWith(RobolectricTestRunner.class)
public class InventoryInOutTest {
	/** Adds an item on the sheet's item form: product from the picker, quantity, then the form's save button. */
	private static void addItem(InventoryInOut sheet, M2Product product, String qty) throws Exception {
		pick(sheet, R.id.product_select_layout, product.Name);
		text(sheet, R.id.in_item_qty_text, qty);
		click(sheet, R.id.in_item_save_button);
	}

	private static void submit(final InventoryInOut sheet) throws Exception {
		click(sheet, R.id.custom_title_backbutton); // from the item form back to the sheet
		click(sheet, R.id.custom_title_create_button);
		await("sheet saved", () -> sheet.itemRows.isEmpty());
		assertEquals(sheet.getString(R.string.stock_operation_success), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void stockInOfSeveralItemsThenStockOutWithinTheStock() throws Exception {
		M2Account account = newMerchant();
		M2Store store = newStore(account, "出入库门店");
		M2Product tea = newProduct(account, "出入库绿茶", 20, 35);
		M2Product cup = newProduct(account, "出入库茶杯", 6, 10);

		InventoryInOut in = start(InventoryInOut.class, menuIntent(1235));
		pick(in, R.id.store_select_layout, store.Name);
		click(in, R.id.add_new_itemm_layout);
		addItem(in, tea, "10");
		addItem(in, cup, "4");
		assertEquals(2, in.inSheetItems.size());
		assertEquals("224.0", text(in, R.id.summary_total_value));
		submit(in);
		assertEquals(10, stock(account, store, tea).getQty(), 0.001);
		assertEquals(4, stock(account, store, cup).getQty(), 0.001);
		List<MStockInSheet> ins = MStockInSheetDB.getInstance(ctx()).GetInsByUmerchant(account.MerchantID, true, 1, 10, account.Account);
		assertEquals(1, ins.size());
		assertTrue(ins.get(0).SNUM, ins.get(0).SID > 0 && ins.get(0).SNUM.startsWith("TI-"));
		assertEquals(2, ins.get(0).getSheetItemViews().size());
		assertEquals(10, serverStock(account, store, tea).getQty(), 0.001);

		// history of the sheets: the purchase history screen for this table
		click(in, R.id.my_purchase_history_layout);
		Intent history = shadowOf(in).getNextStartedActivity();
		assertEquals(PurchaseHistroy.class.getName(), history.getComponent().getClassName());
		assertEquals("MStockInSheet", history.getStringExtra("tableName"));

		InventoryInOut out = start(InventoryInOut.class, menuIntent(1236));
		pick(out, R.id.store_select_layout, store.Name);
		click(out, R.id.add_new_itemm_layout);
		// more than the stock of 10 is refused
		addItem(out, tea, "12");
		assertEquals(out.getString(R.string.out_sheet_qty) + "10.0", ShadowToast.getTextOfLatestToast());
		assertTrue(out.outSheetItems.isEmpty());
		text(out, R.id.in_item_qty_text, "6");
		click(out, R.id.in_item_save_button);
		assertEquals(1, out.outSheetItems.size());
		// the items already on the sheet count: 6 + 5 > 10
		addItem(out, tea, "5");
		assertEquals(out.getString(R.string.out_sheet_qty) + "4.0", ShadowToast.getTextOfLatestToast());
		addItem(out, cup, "4");
		assertEquals(2, out.outSheetItems.size());
		submit(out);
		assertEquals(4, stock(account, store, tea).getQty(), 0.001);
		assertEquals(0, stock(account, store, cup).getQty(), 0.001);
		assertEquals(4, serverStock(account, store, tea).getQty(), 0.001);
	}

	@Test
	public void anOutSheetRowIsEditedWithinTheStock() throws Exception {
		M2Account account = newMerchant();
		M2Store store = newStore(account, "改行门店");
		M2Product tea = newProduct(account, "改行绿茶", 20, 35);
		InventoryInOut in = start(InventoryInOut.class, menuIntent(1235));
		pick(in, R.id.store_select_layout, store.Name);
		click(in, R.id.add_new_itemm_layout);
		addItem(in, tea, "10");
		submit(in);

		InventoryInOut out = start(InventoryInOut.class, menuIntent(1236));
		pick(out, R.id.store_select_layout, store.Name);
		click(out, R.id.add_new_itemm_layout);
		addItem(out, tea, "10");
		click(out, R.id.custom_title_backbutton);
		// the row's own quantity does not count against the stock when the row is edited
		ListView rows = (ListView) out.findViewById(R.id.product_in_item_list);
		rows.performItemClick(rows.getAdapter().getView(0, null, rows), 0, 0);
		text(out, R.id.in_item_qty_text, "8");
		click(out, R.id.custom_title_create_button);
		assertEquals(1, out.outSheetItems.size());
		assertEquals(8, out.outSheetItems.get(0).getQuantity(), 0.001);
	}
}
