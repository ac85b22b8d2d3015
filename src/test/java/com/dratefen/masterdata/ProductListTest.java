package com.dratefen.masterdata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dratefen.R;
import com.dratefen.TestSupport;
import com.dratefen.business.data.M2Account;
import com.dratefen.business.data.M2Product;
import com.dratefen.business.data.M2ProductCategory;
import com.dratefen.business.data.M2ProductMapCategory;
import com.dratefen.business.data.M2Store;
import com.dratefen.business.database.CategoryDB;
import com.dratefen.business.database.ProductDB;
import com.dratefen.business.database.StoreDB;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The product list (pages, search, category filter) and its picker mode. */
@RunWith(RobolectricTestRunner.class)
public class ProductListTest {
	private M2ProductCategory drinks;
	private M2Account shop;

	@Before
	public void setUp() throws Exception {
		TestSupport.setUp();
		shop = ProductTestSupport.loginShop();
		{
			// twelve products in the shop's database, the last two in the category 饮料 (the login
			// before each test brings the shop's database from the server, without them)
			drinks = new M2ProductCategory();
			drinks.Name = "饮料";
			drinks.MerchantID = shop.MerchantID;
			drinks.Status = "Y";
			drinks.IsValid = "Y";
			CategoryDB.getInstance(TestSupport.context()).Insert(drinks);
			for (int i = 1; i <= 12; i++) {
				M2Product p = new M2Product(0, 0, shop.MerchantID, String.format("商品%02d", i), "SKU" + i, "", 0, 2, 3, 2.5);
				p.Status = "Y";
				p.IsValid = "Y";
				ProductDB.getInstance(TestSupport.context()).Insert(p);
				if (i > 10) {
					M2ProductMapCategory map = new M2ProductMapCategory();
					map.LCategoryID = drinks.LCategoryID;
					map.LProductID = p.LProductID;
					map.IsValid = "Y";
					ProductDB.getInstance(TestSupport.context()).Insert(map);
				}
			}
		}
	}

	private static Product open(Intent intent) throws Exception {
		Product list = ProductTestSupport.start(Product.class, intent);
		ListView rows = (ListView) list.findViewById(R.id.product_list);
		MasterScreens.await(() -> rows.getAdapter() != null, 10000);
		return list;
	}

	private static String text(Product list, int id) {
		return ((TextView) list.findViewById(id)).getText().toString();
	}

	@Test
	public void listShowsPagesOfTenAndSearchesAndFiltersByCategory() throws Exception {
		Product list = open(new Intent(TestSupport.context(), Product.class).putExtra("tableName", "Product"));
		ListView rows = (ListView) list.findViewById(R.id.product_list);
		assertEquals(10, rows.getAdapter().getCount());
		assertEquals("共 12 条", text(list, R.id.ttotal));

		// scrolled to the last row: the next page is added
		ProductTestSupport.layout(rows);
		list.scrollListener.onScrollStateChanged(rows, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		MasterScreens.await(() -> rows.getAdapter().getCount() == 12, 10000);
		assertEquals(12, rows.getAdapter().getCount());

		((EditText) list.findViewById(R.id.ed_search)).setText("商品1");
		MasterScreens.await(() -> "共 3 条".equals(text(list, R.id.ttotal)), 10000);
		assertEquals(3, rows.getAdapter().getCount());
		assertEquals("共 3 条", text(list, R.id.ttotal));

		((EditText) list.findViewById(R.id.ed_search)).setText("");
		MasterScreens.await(() -> "共 12 条".equals(text(list, R.id.ttotal)), 10000);
		list.findViewById(R.id.action3).performClick();
		Intent picker = shadowOf(list).getNextStartedActivity();
		assertEquals(ProductCategorySelect22.class.getName(), picker.getComponent().getClassName());
		assertEquals("Product", picker.getStringExtra("fromClass"));
		shadowOf(list).receiveResult(picker, 6, new Intent().putExtra("category", drinks).putExtra("selectName", "饮料"));
		MasterScreens.await(() -> "共 2 条".equals(text(list, R.id.ttotal)), 10000);
		assertEquals(2, rows.getAdapter().getCount());
		assertEquals("共 2 条", text(list, R.id.ttotal));
		assertEquals("饮料>>", text(list, R.id.text));
		for (int i = 0; i < 2; i++) {
			assertTrue(((M2Product) rows.getAdapter().getItem(i)).Name.matches("商品1[12]"));
		}
	}

	@Test
	public void pickerReturnsTheTappedProductWithResult5() throws Exception {
		// a sale picks from the stock of its store, at the sale price, and cannot create products
		M2Store store = new M2Store();
		store.Name = "门店";
		store.MerchantID = shop.MerchantID;
		store.Status = "Y";
		store.IsValid = "Y";
		StoreDB.getInstance(TestSupport.context()).Insert(store);
		Product sale = open(new Intent(TestSupport.context(), Product.class).putExtra("pro_select", true)
				.putExtra("select_type", "MSellSheet").putExtra("StoreID", 0L).putExtra("LStoreID", store.LStoreID));
		ListView rows = (ListView) sale.findViewById(R.id.product_list);
		assertEquals(12, rows.getAdapter().getCount());
		assertEquals("共 12 条", text(sale, R.id.ttotal));
		assertEquals(View.GONE, sale.findViewById(R.id.btn_addfun).getVisibility());
		ProductTestSupport.tap(rows, 3);
		assertEquals("销售价:", ((TextView) rows.getChildAt(3).findViewById(R.id.price_label)).getText().toString());
		assertTrue(sale.isFinishing());
		assertEquals(5, shadowOf(sale).getResultCode());
		M2Product picked = (M2Product) shadowOf(sale).getResultIntent().getSerializableExtra("product");
		assertEquals(((M2Product) rows.getAdapter().getItem(3)).Name, picked.Name);
		assertEquals(3, picked.PriceSale, 0.001);

		// a purchase picks from all products, at the purchase price
		Product purchase = open(new Intent(TestSupport.context(), Product.class).putExtra("pro_select", true)
				.putExtra("select_type", "MPurchaseSheet").putExtra("purchase", true));
		rows = (ListView) purchase.findViewById(R.id.product_list);
		ProductTestSupport.layout(rows);
		assertEquals("进货价:", ((TextView) rows.getChildAt(0).findViewById(R.id.price_label)).getText().toString());
		assertEquals("2.5", ((TextView) rows.getChildAt(0).findViewById(R.id.p_price)).getText().toString());
	}
}
