package com.dratefen.masterdata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import com.dratefen.R;
import com.dratefen.TestSupport;
import com.dratefen.business.data.M2Account;
import com.dratefen.business.data.M2Product;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Add, edit and delete a product (ProductDetail), and the checks of its form. */
@RunWith(RobolectricTestRunner.class)
public class ProductDetailTest {
	private M2Account shop;
	private Product list;

	@Before
	public void setUp() throws Exception {
		TestSupport.setUp();
		shop = ProductTestSupport.loginShop();
		list = ProductTestSupport.start(Product.class, new Intent(TestSupport.context(), Product.class).putExtra("tableName", "Product"));
		TestSupport.idleFor(300);
	}

	@After
	public void networkBack() {
		ProductTestSupport.network(true);
	}

	/** The names of the products that the list shows. */
	private List<String> listed() {
		ListView rows = (ListView) list.findViewById(R.id.product_list);
		List<String> names = new ArrayList<>();
		for (int i = 0; i < rows.getAdapter().getCount(); i++) {
			names.add(((M2Product) rows.getAdapter().getItem(i)).Name);
		}
		return names;
	}

	private static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	/** The new-product form from the list's "new" button, with name and cost filled in. */
	private ProductDetail newForm(String name, String cost) throws Exception {
		list.findViewById(R.id.btn_addfun).performClick();
		ProductDetail detail = ProductTestSupport.next(list, ProductDetail.class);
		type(detail, R.id.NameInput, name);
		type(detail, R.id.CostPriceInput, cost);
		return detail;
	}

	private void save(ProductDetail detail) throws Exception {
		detail.findViewById(R.id.productSave).performClick();
		ProductTestSupport.awaitFinish(detail, 15000);
		ProductTestSupport.deliver(list, detail);
		TestSupport.idleFor(500);
	}

	private String local(String sql) {
		return ProductTestSupport.local(shop.MerchantID, sql);
	}

	private String server(String sql) throws Exception {
		return ProductTestSupport.server(shop.MerchantID, sql);
	}

	@Test
	public void newProductWithScannedBarcodeIsSavedOnServerAndLocallyAndListed() throws Exception {
		ProductDetail detail = newForm("矿泉水", "1.2");
		detail.findViewById(R.id.ScanningButton).performClick();
		ProductTestSupport.scan(detail, "6901234567892");
		assertEquals("6901234567892", ((EditText) detail.findViewById(R.id.BarcodeInput)).getText().toString());
		type(detail, R.id.SKUView, "KS-500");
		type(detail, R.id.SalePriceInput, "2");
		save(detail);

		assertEquals(90, shadowOf(detail).getResultCode());
		String id = server("select ProductID from M2Product where Name='矿泉水' and Barcode='6901234567892' and SKU='KS-500'"
				+ " and PriceCost=1.2 and PriceSale=2 and Status='Y'");
		assertEquals(id, local("select ProductID from M2Product where Name='矿泉水' and Barcode='6901234567892'"));
		assertEquals("0", local("select count(*) from SyncOperationLog where DataJson like '%矿泉水%'"));
		assertTrue(listed().contains("矿泉水"));
	}

	@Test
	public void formRefusesDuplicateNameMissingCostAndLongSku() throws Exception {
		save(newForm("可乐", "2"));

		ProductDetail detail = newForm("可乐", "2");
		detail.findViewById(R.id.productSave).performClick();
		TestSupport.idleFor(1500);
		assertEquals("商品已存在,请重新输入", ShadowToast.getTextOfLatestToast());
		assertFalse(detail.isFinishing());

		type(detail, R.id.NameInput, "雪碧");
		type(detail, R.id.CostPriceInput, "");
		detail.findViewById(R.id.productSave).performClick();
		TestSupport.idleFor(500);
		assertEquals("成本价不能为空", ShadowToast.getTextOfLatestToast());

		type(detail, R.id.CostPriceInput, "2");
		type(detail, R.id.SKUView, "1234567890123456789012345678901");
		detail.findViewById(R.id.productSave).performClick();
		TestSupport.idleFor(500);
		assertEquals("货号长度不能超过30.", ShadowToast.getTextOfLatestToast());
		assertFalse(detail.isFinishing());
		assertEquals("1", local("select count(*) from M2Product where Name in ('可乐','雪碧')"));
		assertEquals("1", server("select count(*) from M2Product where Name in ('可乐','雪碧')"));
	}

	@Test
	public void newProductWithADecimalQuantityIsSaved() throws Exception {
		ProductDetail detail = newForm("散装糖", "3");
		type(detail, R.id.QuantityInput, "1.5");
		save(detail);

		assertEquals("1", local("select count(*) from M2Product where Name='散装糖'"));
	}

	@Test
	public void offlineSaveKeepsTheProductLocallyWithAJournalRow() throws Exception {
		ProductTestSupport.network(false);
		save(newForm("离线商品", "3"));

		assertEquals("0", local("select ProductID from M2Product where Name='离线商品'"));
		assertEquals("Insert", local("select Operation from SyncOperationLog where TableName='M2Product' and DataJson like '%离线商品%'"));
		assertNull(server("select ProductID from M2Product where Name='离线商品'"));
	}

	@Test
	public void editedProductIsUpdatedAndDeletedAfterConfirming() throws Exception {
		save(newForm("饼干", "5"));
		ListView rows = (ListView) list.findViewById(R.id.product_list);

		ProductTestSupport.tap(rows, listed().indexOf("饼干"));
		ProductDetail edit = ProductTestSupport.next(list, ProductDetail.class);
		assertEquals("饼干", ((EditText) edit.findViewById(R.id.NameInput)).getText().toString());
		type(edit, R.id.SalePriceInput, "8.5");
		save(edit);
		assertEquals("8.5", server("select PriceSale from M2Product where Name='饼干'"));
		assertEquals("8.5", local("select PriceSale from M2Product where Name='饼干'"));

		ProductTestSupport.tap(rows, listed().indexOf("饼干"));
		ProductDetail delete = ProductTestSupport.next(list, ProductDetail.class);
		delete.findViewById(R.id.deleteButton).performClick();
		AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ProductTestSupport.awaitFinish(delete, 15000);
		assertEquals(9, shadowOf(delete).getResultCode());
		assertEquals("D", server("select Status from M2Product where Name='饼干'"));
		assertEquals("D", local("select Status from M2Product where Name='饼干'"));
		assertEquals("0", local("select count(*) from SyncOperationLog where DataJson like '%饼干%'"));
		ProductTestSupport.deliver(list, delete);
		TestSupport.idleFor(800);
		assertFalse(listed().contains("饼干"));
	}
}
