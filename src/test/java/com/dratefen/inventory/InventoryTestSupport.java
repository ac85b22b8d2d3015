package com.dratefen.inventory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.dratefen.TestSupport;
import com.dratefen.business.common.HttpResultObject;
import com.dratefen.business.data.M2Account;
import com.dratefen.business.data.M2InventoryView;
import com.dratefen.business.data.M2Product;
import com.dratefen.business.data.M2ProductCategory;
import com.dratefen.business.data.M2Store;
import com.dratefen.business.data.MStockInSheet;
import com.dratefen.business.data.MStockInSheetItem;
import com.dratefen.business.database.CategoryDB;
import com.dratefen.business.database.MStockInSheetDB;
import com.dratefen.business.database.ProductDB;
import com.dratefen.business.database.StoreDB;
import com.dratefen.business.search.InventoryProductSearch;
import com.dratefen.bussiness.api.InventoryCheckApi;
import com.dratefen.bussiness.api.MStockInSheetApi;
import com.dratefen.bussiness.api.ProductCategoryApi;
import com.dratefen.bussiness.api.ProductApi;
import com.dratefen.bussiness.api.StoreApi;
import com.dratefen.loader.MenuRegistry;

import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Steps the inventory tests share: a fresh merchant, its stores and products, and the screens as the app opens them. */
final class InventoryTestSupport {
	private InventoryTestSupport() {
	}

	static Context ctx() {
		return TestSupport.context();
	}

	/** Registers a new merchant through the app's AccountApi and logs in with it. */
	static M2Account newMerchant() throws Exception {
		TestSupport.setUp();
		// ProductDB keeps the first context it was given: in this JVM, an earlier test's application
		java.lang.reflect.Field f = ProductDB.class.getDeclaredField("instance");
		f.setAccessible(true);
		f.set(null, null);
		return TestSupport.newMerchant();
	}

	/** A store saved as StoreDetail's StoreSaveTask saves it: on the server, then locally. */
	static M2Store newStore(M2Account account, String name) {
		M2Store s = new M2Store();
		s.MerchantID = account.MerchantID;
		s.Name = name;
		s.StoreCode = name;
		s.Status = "Y";
		s.IsValid = "Y";
		s.DInStore = "N";
		s.DOutStore = "N";
		s.CreatedBy = account.Account;
		HttpResultObject ro = StoreApi.Api(ctx()).addStore(s);
		StoreDB.getInstance(ctx()).insertAndUpdateForMasdata(s, "create_product", ro);
		assertTrue(s.LStoreID > 0);
		return s;
	}

	/** A product saved as ProductDetail's ProductSaveRunnable saves it: on the server, then locally. */
	static M2Product newProduct(M2Account account, String name, double cost, double sale) {
		return newProduct(account, name, cost, sale, null);
	}

	static M2Product newProduct(M2Account account, String name, double cost, double sale, M2ProductCategory category) {
		M2Product p = new M2Product();
		if (category != null) {
			p.setCategoryID(category.CategoryID);
			p.setLCategoryID(category.LCategoryID);
		}
		p.MerchantID = account.MerchantID;
		p.Name = name;
		p.SKU = name;
		p.Barcode = "69" + Math.abs(name.hashCode());
		p.PriceCost = cost;
		p.PricePurchase = cost;
		p.PriceSale = sale;
		p.Status = "Y";
		p.IsValid = "Y";
		p.CreatedBy = account.Account;
		HttpResultObject ro = ProductApi.Api(ctx()).addProduct(p, ctx());
		ProductDB.getInstance(ctx()).insertAndUpdateForMasdata(p, "create_product", ro);
		assertTrue(p.LProductID > 0);
		return p;
	}

	/** A product category saved as ProductCategory2's SaveCategoryTask saves a new one. */
	static M2ProductCategory newCategory(M2Account account, String name) {
		M2ProductCategory c = new M2ProductCategory();
		c.MerchantID = account.MerchantID;
		c.Name = name;
		c.Status = "Y";
		c.IsValid = "Y";
		c.CreatedBy = account.Account;
		HttpResultObject ro = ProductCategoryApi.Api(ctx()).addFirstCategory(c);
		CategoryDB.getInstance(ctx()).insertAndUpdateForMasdata(c, "create_product", ro);
		assertTrue(c.CategoryID > 0);
		return c;
	}

	/** Stock put into the store with a stock-in sheet, saved as InventoryInOut's StockInUploader saves it. */
	static void stockIn(M2Account account, M2Store store, M2Product product, double qty) {
		MStockInSheet sheet = new MStockInSheet();
		sheet.SDAY = "2024-05-06";
		sheet.StoreID = store.StoreID;
		sheet.LStoreID = store.LStoreID;
		sheet.Status = "Y";
		sheet.IsValid = "Y";
		sheet.InType = "O";
		sheet.MerchantID = account.MerchantID;
		sheet.CreatedBy = account.Account;
		MStockInSheetItem item = new MStockInSheetItem();
		item.ProductID = product.ProductID;
		item.LProductID = product.LProductID;
		item.Price = product.PriceCost;
		item.Quantity = qty;
		List<MStockInSheetItem> items = new ArrayList<>();
		items.add(item);
		sheet.setSheetItems(items);
		HttpResultObject result = MStockInSheetApi.Api(ctx()).addmMStockInSheet(sheet);
		assertTrue(result != null && result.Result);
		MStockInSheetDB.getInstance(ctx()).operDB("create_product", result, sheet);
	}

	/** The stock row (M2InventoryView) of the product in the store, as the stock list reads it. */
	static M2InventoryView stock(M2Account account, M2Store store, M2Product product) {
		List<M2InventoryView> rows = ProductDB.getInstance(ctx()).GetProductsByStoreAndProduct(account.MerchantID,
				store.LStoreID, store.StoreID, product.LProductID, product.ProductID, 1, 10);
		assertNotNull(rows);
		return rows.get(0);
	}

	/** The stock row of the product in the store as the server computes it (M2InventoryViewHandler). */
	static M2InventoryView serverStock(M2Account account, M2Store store, M2Product product) {
		InventoryProductSearch search = new InventoryProductSearch();
		search.MerchantID = account.MerchantID;
		search.StoreID = store.StoreID;
		search.ProductID = product.ProductID;
		search.PageIndex = 1;
		search.PageSize = 10;
		List<M2InventoryView> rows = InventoryCheckApi.Api(ctx()).getInventoryProductData(search, false);
		assertEquals(1, rows.size());
		return rows.get(0);
	}

	/** The intent Mcs2 builds for a menu entry. */
	static Intent menuIntent(long uid) throws Exception {
		Map<?, ?> item = new MenuRegistry(ctx()).getItem(uid);
		Intent intent = new Intent(ctx(), Class.forName((String) item.get("sClassName")));
		intent.putExtra("tableName", (String) item.get("tableName"));
		intent.putExtra("purchaseType", (String) item.get("UID"));
		return intent;
	}

	static <T extends Activity> T start(Class<T> type, Intent intent) {
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** Starts the screen that caller started last. */
	@SuppressWarnings("unchecked")
	static <T extends Activity> T startNext(Activity caller) throws Exception {
		Intent next = shadowOf(caller).getNextStartedActivity();
		assertNotNull("nothing started", next);
		return start((Class<T>) Class.forName(next.getComponent().getClassName()), next);
	}

	/**
	 * Clicks the view that opens a picker (Store, Product...), opens the picker with the intent the
	 * screen started, taps the row that shows the text, and hands the picker's result back.
	 */
	@SuppressWarnings("unchecked")
	static void pick(Activity caller, int openerId, String rowText) throws Exception {
		click(caller, openerId);
		Intent started = shadowOf(caller).getNextStartedActivityForResult().intent;
		shadowOf(caller).getNextStartedActivity();
		Activity picker = start((Class<? extends Activity>) Class.forName(started.getComponent().getClassName()), started);
		ListView list = findList(picker.getWindow().getDecorView());
		assertNotNull("no list in " + picker, list);
		long end = System.currentTimeMillis() + 10000;
		int position = -1;
		String rows = "";
		while (position < 0 && System.currentTimeMillis() < end) {
			idle(50);
			rows = "";
			for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
				String row = texts(list.getAdapter().getView(i, null, list));
				rows += row + "\n";
				if (row.contains(rowText)) {
					position = i;
				}
			}
		}
		assertTrue("no row " + rowText + " in " + picker + ":\n" + rows, position >= 0);
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
		assertTrue(picker.isFinishing());
		shadowOf(caller).receiveResult(started, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
	}

	/** Clicks the scan button and types the code on the scanner screen (CaptureActivity), whose answer goes back. */
	@SuppressWarnings("unchecked")
	static void scan(Activity caller, int scanId, String code) throws Exception {
		click(caller, scanId);
		Intent started = shadowOf(caller).getNextStartedActivityForResult().intent;
		shadowOf(caller).getNextStartedActivity();
		Activity scanner = start((Class<? extends Activity>) Class.forName(started.getComponent().getClassName()), started);
		ViewGroup root = (ViewGroup) ((ViewGroup) scanner.findViewById(android.R.id.content)).getChildAt(0);
		((TextView) root.getChildAt(1)).setText(code);
		ViewGroup buttons = (ViewGroup) root.getChildAt(2);
		buttons.getChildAt(1).performClick();
		assertTrue(scanner.isFinishing());
		shadowOf(caller).receiveResult(started, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
	}

	private static ListView findList(View v) {
		if (v instanceof ListView && v.isShown()) {
			return (ListView) v;
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				ListView l = findList(((ViewGroup) v).getChildAt(i));
				if (l != null) {
					return l;
				}
			}
		}
		return null;
	}

	static String texts(View v) {
		if (v instanceof TextView) {
			return ((TextView) v).getText() + "|";
		}
		StringBuilder sb = new StringBuilder();
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				sb.append(texts(((ViewGroup) v).getChildAt(i)));
			}
		}
		return sb.toString();
	}

	static void text(Activity a, int id, String value) {
		((TextView) a.findViewById(id)).setText(value);
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** Runs the main looper until the condition holds (background work posts to it). */
	static void await(String what, java.util.concurrent.Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 15000;
		while (!condition.call()) {
			assertTrue("timed out: " + what, System.currentTimeMillis() < end);
			idle(50);
		}
	}

	/**
	 * Runs the main looper for a while and lets its clock go on with the time, so that the
	 * screens' delayed messages (sendEmptyMessageDelayed) come through.
	 */
	static void idle(long ms) throws InterruptedException {
		long end = System.currentTimeMillis() + ms;
		do {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			Thread.sleep(20);
		} while (System.currentTimeMillis() < end);
	}

	static void click(Activity a, int id) {
		View v = a.findViewById(id);
		assertNotNull("no view " + id, v);
		assertTrue(v.performClick());
	}
}
