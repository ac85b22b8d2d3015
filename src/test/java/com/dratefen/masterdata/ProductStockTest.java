package com.dratefen.masterdata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dratefen.R;
import com.dratefen.TestSupport;
import com.dratefen.business.common.HttpResultObject;
import com.dratefen.business.data.M2Account;
import com.dratefen.business.data.M2Product;
import com.dratefen.business.data.M2Store;
import com.dratefen.business.database.ProductDB;
import com.dratefen.business.search.InventoryProductSearch;
import com.dratefen.business.search.ProductSearch;
import com.dratefen.business.database.StoreDB;
import com.dratefen.bussiness.api.ProductApi;
import com.dratefen.bussiness.api.StoreApi;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Adjusting a product's stock in a store (productChangeQty) from the product form. */
@RunWith(RobolectricTestRunner.class)
public class ProductStockTest {
	private M2Account shop;

	@Before
	public void setUp() throws Exception {
		TestSupport.setUp();
		shop = ProductTestSupport.loginShop();
	}

	/** A store saved as the store screen saves it: on the server, then locally. */
	private M2Store store(String name) {
		M2Store s = new M2Store();
		s.Name = name;
		s.MerchantID = shop.MerchantID;
		s.Status = "Y";
		s.IsValid = "Y";
		HttpResultObject r = StoreApi.Api(TestSupport.context()).addStore(s);
		StoreDB.getInstance(TestSupport.context()).insertAndUpdateForMasdata(s, "create_product", r);
		return s;
	}

	/** The adjustment screen from the product form's stock row, with its first store loaded. */
	private productChangeQty openAdjust(ProductDetail detail) throws Exception {
		detail.findViewById(R.id.StockLayout).performClick();
		productChangeQty adjust = ProductTestSupport.next(detail, productChangeQty.class);
		TestSupport.idleFor(800);
		return adjust;
	}

	/** Picks store in the store picker (result 3) and enters the new quantity. */
	private void adjust(productChangeQty adjust, M2Store store, String expectedQty, String qty) throws Exception {
		adjust.findViewById(R.id.ll_ma_store).performClick();
		Intent picker = shadowOf(adjust).getNextStartedActivity();
		assertEquals(Store.class.getName(), picker.getComponent().getClassName());
		assertEquals(true, picker.getBooleanExtra("store_select", false));
		shadowOf(adjust).receiveResult(picker, 3, new Intent().putExtra("store", store));
		TestSupport.idleFor(800);
		assertEquals(store.Name, ((TextView) adjust.findViewById(R.id.txt_ma_store)).getText().toString());
		assertEquals(expectedQty, ((EditText) adjust.findViewById(R.id.edt_ma_count)).getText().toString());
		((EditText) adjust.findViewById(R.id.edt_ma_count)).setText(qty);
		adjust.findViewById(R.id.btn_mi_doneButton).performClick();
		ProductTestSupport.awaitFinish(adjust, 15000);
		assertEquals(111, shadowOf(adjust).getResultCode());
	}

	private static double num(String value) {
		return Double.parseDouble(value);
	}

	private String local(String sql) {
		return ProductTestSupport.local(shop.MerchantID, sql);
	}

	private String server(String sql) throws Exception {
		return ProductTestSupport.server(shop.MerchantID, sql);
	}

	@Test
	public void raisingStockWritesAStockInSheetAndLoweringItAStockOutSheet() throws Exception {
		store("总店");
		M2Store branch = store("分店");
		M2Product p = new M2Product(0, 0, shop.MerchantID, "茶叶", "", "", 0, 20, 30, 25);
		p.Status = "Y";
		p.IsValid = "Y";
		ProductDB.getInstance(TestSupport.context()).insertAndUpdateForMasdata(p, "create_product",
				ProductApi.Api(TestSupport.context()).addProduct(p, TestSupport.context()));

		Product list = ProductTestSupport.start(Product.class, new Intent(TestSupport.context(), Product.class).putExtra("tableName", "Product"));
		MasterScreens.await(() -> MasterScreens.rows((ListView) list.findViewById(R.id.product_list)) > 0, 10000);
		ProductTestSupport.tap((ListView) list.findViewById(R.id.product_list), 0);
		ProductDetail detail = ProductTestSupport.next(list, ProductDetail.class);

		productChangeQty up = openAdjust(detail);
		assertEquals("茶叶", ((TextView) up.findViewById(R.id.txt_ma_productName)).getText().toString());
		assertFalse(((TextView) up.findViewById(R.id.txt_ma_store)).getText().toString().isEmpty());
		adjust(up, branch, "0.0", "5");
		ProductTestSupport.deliver(detail, up);
		assertEquals("5.0", ((TextView) detail.findViewById(R.id.StockView)).getText().toString());
		assertEquals(5.0, num(local("select Quantity from MStockInSheetItem i join MStockInSheet h on h.LSID=i.LSID where h.LStoreID="
				+ branch.LStoreID + " and i.LProductID=" + p.LProductID)), 0.001);
		assertNotNull(local("select SID from MStockInSheet where SID>0 and SNUM like 'TI-%'"));
		assertEquals(5.0, num(server("select Quantity from MStockInSheetItem i join MStockInSheet h on h.LSID=i.LSID where h.StoreID="
				+ branch.StoreID + " and i.ProductID=" + p.ProductID)), 0.001);

		productChangeQty down = openAdjust(detail);
		adjust(down, branch, "5.0", "2");
		ProductTestSupport.deliver(detail, down);
		assertEquals("2.0", ((TextView) detail.findViewById(R.id.StockView)).getText().toString());
		assertEquals(3.0, num(local("select Quantity from MStockOutSheetItem i join MStockOutSheet h on h.LSID=i.LSID where h.LStoreID="
				+ branch.LStoreID + " and i.LProductID=" + p.LProductID)), 0.001);
		assertEquals(3.0, num(server("select Quantity from MStockOutSheetItem where ProductID=" + p.ProductID)), 0.001);
		assertEquals(2.0, num(local("select Qty from M2InventoryView where LStoreID=" + branch.LStoreID + " and LProductID=" + p.LProductID)), 0.001);
		assertEquals("0", local("select count(*) from SyncOperationLog"));

		// the server answers its product and stock queries from what it was sent
		InventoryProductSearch stock = new InventoryProductSearch();
		stock.MerchantID = shop.MerchantID;
		stock.StoreID = branch.StoreID;
		stock.ProductID = p.ProductID;
		List<M2Product> rows = ProductApi.Api(TestSupport.context()).getProductData1(stock);
		assertEquals(1, rows.size());
		assertEquals(2.0, rows.get(0).getQty(), 0.001);
		ProductSearch search = new ProductSearch();
		search.MerchantID = shop.MerchantID;
		search.KeyWord = "茶";
		search.PageIndex = 1;
		search.PageSize = 10;
		assertEquals("茶叶", ProductApi.Api(TestSupport.context()).getProductData2(search).get(0).Name);
	}
}
