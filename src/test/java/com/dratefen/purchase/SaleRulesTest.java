package com.dratefen.purchase;

import static com.dratefen.purchase.SheetFixture.*;
import static org.junit.Assert.*;

import android.content.Intent;

import com.dratefen.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;


/** The rules of the sale sheet (purchase.Purchase, menu 1208): the stock check of the whole sheet, discount and totals. */
@RunWith(RobolectricTestRunner.class)
public class SaleRulesTest {
	@Test
	public void saleRefusesOversoldLinesAndKeepsTheDiscount() throws Exception {
		SheetFixture f = SheetFixture.create();
		f.purchase(10, 5, true);
		Purchase p = start(Purchase.class, menuIntent(1208));
		idle();
		assertEquals("默认门店", text(p, R.id.purchase_item_store_value));
		click(p, R.id.purchase_partner);
		answer(p, 1, new Intent().putExtra("partnerType", f.customer));

		click(p, R.id.purchase_button);
		text(p, R.id.purchase_item_barcode_edittext, f.product.Barcode);
		click(p, R.id.purchase_barcode_button);
		await("the product found by its barcode", () -> "奶粉".equals(text(p, R.id.purchase_item_product_value)));
		assertEquals("8.0", text(p, R.id.purchase_price_input));
		text(p, R.id.purchase_quantity_input, "11");
		click(p, R.id.saveorder_button);
		assertEquals("库存不足，可用数量：10.0", ShadowToast.getTextOfLatestToast());
		assertTrue(p.sellItems.isEmpty());
		text(p, R.id.purchase_quantity_input, "3");
		click(p, R.id.saveorder_button);
		assertEquals(1, p.sellItems.size());

		// a second line of the same product counts the 3 already on the sheet
		click(p, R.id.purchase_button);
		text(p, R.id.purchase_item_sku_edittext, f.product.SKU);
		p.showPMessg2(null);
		await("the product found by its SKU", () -> "奶粉".equals(text(p, R.id.purchase_item_product_value)));
		text(p, R.id.purchase_quantity_input, "8");
		click(p, R.id.saveorder_button);
		assertEquals("库存不足，可用数量：7.0", ShadowToast.getTextOfLatestToast());
		text(p, R.id.purchase_quantity_input, "2");
		click(p, R.id.saveorder_button);
		assertEquals("40.0", text(p, R.id.purchase_total));

		text(p, R.id.purchase_discount_edittext, "90");
		assertEquals("36.0", text(p, R.id.purchase_total));
		assertEquals("36.0", text(p, R.id.purchase_paid));
		click(p, R.id.saveorder_button);
		awaitStarted(p);
		String[] s = f.row("select SID, AMTAcc, AMTAct, Discount, DiscountPer, SNUM from MSellSheet").split("\\|");
		assertTrue(Integer.parseInt(s[0]) > 0);
		assertEquals("36.0|36.0|4.0|0.9", s[1] + "|" + s[2] + "|" + s[3] + "|" + s[4]);
		// operDB spreads the discount over the lines
		assertEquals("21.6|2.4", f.row("select Amount, Discount from MSellSheetItem where ItemID=1"));
		assertEquals(5.0, f.stock(), 0.001);
		assertEquals("S|36.0|36.0", f.row("select s.RType, i.AMTAcc, i.AMTAct from MFReceiptSheet s join MFReceiptSheetItem i"
				+ " on i.LSID=s.LSID where s.REFSNUM=?", s[5]));

		// a sales return of one unit: stock-in S and a payment S
		Purchase r = start(Purchase.class, menuIntent(1209));
		idle();
		click(r, R.id.purchase_partner);
		answer(r, 1, new Intent().putExtra("partnerType", f.customer));
		click(r, R.id.purchase_button);
		click(r, R.id.purchase_item_product);
		answer(r, 5, new Intent().putExtra("product", f.product));
		click(r, R.id.saveorder_button);
		click(r, R.id.saveorder_button);
		awaitStarted(r);
		String[] ret = f.row("select SID, SNUM, AMTAcc from MSReturnSheet").split("\\|");
		assertTrue(Integer.parseInt(ret[0]) > 0 && ret[1].startsWith("SR-"));
		assertEquals("8.0", ret[2]);
		assertEquals(6.0, f.stock(), 0.001);
		assertEquals("S|8.0", f.row("select s.PType, i.AMTAcc from MFPaySheet s join MFPaySheetItem i"
				+ " on i.LSID=s.LSID where s.REFSNUM=?", ret[1]));
	}
}
