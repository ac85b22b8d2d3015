package com.dratefen.inventory;

import static com.dratefen.inventory.InventoryTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dratefen.R;
import com.dratefen.business.data.M2Account;
import com.dratefen.business.data.M2Product;
import com.dratefen.business.data.M2Store;
import com.dratefen.business.data.MStockCheckSheet;
import com.dratefen.business.data.MStockInSheet;
import com.dratefen.business.data.MStockOutSheet;
import com.dratefen.business.database.MStockCheckSheetDB;
import com.dratefen.business.database.MStockInSheetDB;
import com.dratefen.business.database.MStockOutSheetDB;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Stock check (menu 1211): count a product of a store; the difference becomes a gain (stock-in) or loss (stock-out) sheet. */
@RunWith(RobolectricTestRunner.class)
public class InventoryCheckTest {
	private M2Account account;
	private M2Store store;
	private M2Product product;

	@Before
	public void setUp() throws Exception {
		account = newMerchant();
		store = newStore(account, "盘点门店");
		product = newProduct(account, "盘点苹果", 2.5, 4);
	}

	/**
	 * Counts the product on the stock-check screen as a user does: store, product, counted quantity,
	 * save. By code: the screen's remembered store, the product by its code on the scanner screen.
	 */
	private void count(boolean byCode, String bookQty, String counted) throws Exception {
		final InventoryCheck ic = start(InventoryCheck.class, menuIntent(1211));
		if (byCode) {
			scan(ic, R.id.scanBtn, product.Barcode);
			await("product found", () -> text(ic, R.id.productTxw).equals(product.Name));
		} else {
			pick(ic, R.id.warehouse_Layout, store.Name);
			pick(ic, R.id.productLayout, product.Name);
		}
		assertEquals(bookQty, text(ic, R.id.stockQuantityTxw));
		text(ic, R.id.stockCheckQtyEdt, counted);
		click(ic, R.id.ui_titlebar_help_btn);
		await("check saved", () -> text(ic, R.id.productTxw).isEmpty());
	}

	@Test
	public void gainMakesStockInAndLossMakesStockOut() throws Exception {
		count(false, "0.0", "5");
		count(true, "5.0", "2");
		List<MStockCheckSheet> sheets = MStockCheckSheetDB.getInstance(ctx()).GetMcsByUmerchant(account.MerchantID, account.Account, true, 1, 10);
		assertEquals(2, sheets.size());
		// saved on the server first: the server's numbers
		assertTrue(sheets.get(0).SNUM, sheets.get(0).SID > 0 && sheets.get(0).SNUM.startsWith("TC-"));
		assertEquals("盘亏", sheets.get(0).getSheetItemViews().get(0).getCTypeName());
		assertEquals(-3, sheets.get(0).getSheetItemViews().get(0).getDIFF(), 0.001);
		assertEquals("盘盈", sheets.get(1).getSheetItemViews().get(0).getCTypeName());
		List<MStockInSheet> ins = MStockInSheetDB.getInstance(ctx()).GetInsByUmerchant(account.MerchantID, true, 1, 10, account.Account);
		List<MStockOutSheet> outs = MStockOutSheetDB.getInstance(ctx()).GetOutsByUmerchant(account.MerchantID, true, 1, 10, account.Account);
		assertEquals(1, ins.size());
		assertEquals("C", ins.get(0).InType);
		assertEquals(5, ins.get(0).getSheetItemViews().get(0).Quantity, 0.001);
		assertEquals(1, outs.size());
		assertEquals("C", outs.get(0).OutType);
		assertEquals(3, outs.get(0).getSheetItemViews().get(0).Quantity, 0.001);
		assertEquals(2, stock(account, store, product).getQty(), 0.001);
		// the server counts the same stock from the sheets it was sent
		assertEquals(2, serverStock(account, store, product).getQty(), 0.001);
	}

	@Test
	public void aCountThatIsNoNumberIsRefused() throws Exception {
		final InventoryCheck ic = start(InventoryCheck.class, menuIntent(1211));
		pick(ic, R.id.warehouse_Layout, store.Name);
		pick(ic, R.id.productLayout, product.Name);
		text(ic, R.id.stockCheckQtyEdt, ".");
		click(ic, R.id.ui_titlebar_help_btn);
		assertEquals(ic.getString(R.string.error_str), ShadowToast.getTextOfLatestToast());
		assertEquals(product.Name, text(ic, R.id.productTxw));
	}
}
