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
import com.dratefen.business.data.M2ProductCategory;
import com.dratefen.business.data.M2Store;
import com.dratefen.masterdata.ProductChangePrice;
import com.dratefen.masterdata.ProductCategory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Stock list (menu 1213): stock per store x product, filtered by store or category; a row changes the quantity. */
@RunWith(RobolectricTestRunner.class)
public class InventoryStockTest {
	private static int row(ListView list, String... parts) {
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			String t = texts(list.getAdapter().getView(i, null, list));
			boolean all = true;
			for (String p : parts) {
				all &= t.contains(p + "|");
			}
			if (all) {
				return i;
			}
		}
		return -1;
	}

	private static String all(ListView list) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			sb.append(texts(list.getAdapter().getView(i, null, list))).append('\n');
		}
		return sb.toString();
	}

	@Test
	public void stockListFiltersAndChangesQuantity() throws Exception {
		M2Account account = newMerchant();
		M2Store north = newStore(account, "库存甲店");
		M2Store south = newStore(account, "库存乙店");
		M2ProductCategory drinks = newCategory(account, "库存饮料");
		M2Product cola = newProduct(account, "库存可乐", 2, 3, drinks);
		M2Product bread = newProduct(account, "库存面包", 5, 8);
		stockIn(account, north, cola, 6);
		stockIn(account, south, bread, 3);

		final InventoryStock stock = start(InventoryStock.class, menuIntent(1213));
		final ListView list = (ListView) stock.findViewById(R.id.stock_list);
		await("stock rows", () -> stock.items.size() == 6); // also the sign-up's default store
		assertTrue(row(list, "库存可乐", "库存甲店", "6.0") >= 0);
		assertTrue(row(list, "库存面包", "库存乙店", "3.0") >= 0);
		assertEquals("9.0", text(stock, R.id.stock_total_quantity));
		assertEquals("27.0", text(stock, R.id.stock_total_amount));

		// filter by store
		click(stock, R.id.header_btn_right);
		pick(stock, R.id.stock_store_panel, south.Name);
		click(stock, R.id.header_btn_right);
		await("store filter", () -> stock.items.size() == 2);
		assertTrue(row(list, "库存面包", "库存乙店", "3.0") >= 0 && row(list, "库存可乐", "库存乙店", "0.0") >= 0);

		// filter by category (the category picker's answer)
		click(stock, R.id.header_btn_right);
		click(stock, R.id.stock_reset_button);
		click(stock, R.id.stock_category_panel);
		Intent picker = shadowOf(stock).getNextStartedActivityForResult().intent;
		assertEquals(ProductCategory.class.getName(), picker.getComponent().getClassName());
		shadowOf(stock).receiveResult(picker, 1, new Intent().putExtra("category", drinks));
		click(stock, R.id.header_btn_right);
		await("category filter", () -> stock.items.size() == 3 && row(list, "库存可乐", "库存甲店", "6.0") >= 0);
		assertTrue(row(list, "库存可乐", "库存乙店", "0.0") >= 0);
		assertEquals("6.0", text(stock, R.id.stock_total_quantity));

		// a row opens the quantity editor; the new quantity is booked and the list reloads
		int i = row(list, "库存可乐", "库存甲店");
		list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
		Intent open = shadowOf(stock).getNextStartedActivityForResult().intent;
		assertEquals("quantity", open.getStringExtra("intentType"));
		final ProductChangePrice change = start(ProductChangePrice.class, open);
		text(change, R.id.quantityInput, "10");
		click(change, R.id.addButton);
		await("quantity saved", () -> change.isFinishing());
		shadowOf(stock).receiveResult(open, shadowOf(change).getResultCode(), shadowOf(change).getResultIntent());
		await("reloaded", () -> stock.items.size() == 6 && row(list, "库存可乐", "库存甲店", "10.0") >= 0);
		assertEquals(10, serverStock(account, north, cola).getQty(), 0.001);
	}
}
