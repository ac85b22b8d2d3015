package com.dratefen.purchase;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import com.dratefen.TestSupport;
import com.dratefen.business.data.M2Account;
import com.dratefen.business.data.M2BPartner;
import com.dratefen.business.data.M2Product;
import com.dratefen.business.data.M2Store;
import com.dratefen.business.database.ProductDB;
import com.dratefen.business.database.StoreDB;
import com.dratefen.bussiness.api.ProductApi;
import com.dratefen.business.data.ItemProduct;
import com.dratefen.business.data.MPurchaseSheet;
import com.dratefen.business.data.MPurchaseSheetItem;
import com.dratefen.business.database.MPurchaseSheetDB;
import com.dratefen.bussiness.api.PurchaseSheetApi;
import com.dratefen.loader.MenuRegistry;
import com.dratefen.utils.CommonUtils;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.util.Map;
import java.util.concurrent.Callable;

/** A fresh merchant with a default store, a product and partners, saved as the app's own screens save them. */
final class SheetFixture {
	M2Account account;
	M2Store store;
	M2Product product;
	M2BPartner supplier, customer;

	static Context ctx() {
		return TestSupport.context();
	}

	static SheetFixture create() throws Exception {
		TestSupport.setUp();
		SheetFixture f = new SheetFixture();
		// ProductDB keeps the first context it was given, an earlier test's application in this JVM
		java.lang.reflect.Field instance = ProductDB.class.getDeclaredField("instance");
		instance.setAccessible(true);
		instance.set(null, null);
		f.account = TestSupport.newMerchant();
		while (shadowOf((android.app.Application) ctx()).getNextStartedActivity() != null) {
			// the screens the login opened
		}
		f.store = StoreDB.getInstance(ctx()).GetStoresByUmerchant(f.account.MerchantID, 1, 10).get(0); // the sign-up's default store
		f.product = f.newProduct("奶粉", "6901234567890", 5, 8);
		f.supplier = TestSupport.newPartner(f.account, "供应商甲", "S");
		f.customer = TestSupport.newPartner(f.account, "客户乙", "C");
		return f;
	}

	M2Product newProduct(String name, String barcode, double cost, double sale) {
		M2Product p = new M2Product();
		p.MerchantID = account.MerchantID;
		p.Name = name;
		p.SKU = "SKU-" + barcode.substring(barcode.length() - 4);
		p.Barcode = barcode;
		p.PriceCost = cost;
		p.PricePurchase = cost;
		p.PriceSale = sale;
		p.Status = "Y";
		p.IsValid = "Y";
		p.CreatedBy = account.Account;
		ProductDB.getInstance(ctx()).insertAndUpdateForMasdata(p, "create_product", ProductApi.Api(ctx()).addProduct(p, ctx()));
		assertTrue(p.LProductID > 0);
		return p;
	}

	/**
	 * A purchase of qty x price of the product into the store, saved as PurchaseSaveTask saves it:
	 * through the server when online is true, then MPurchaseSheetDB.operDB.
	 */
	MPurchaseSheet purchase(double qty, double price, boolean online) {
		MPurchaseSheet p = new MPurchaseSheet();
		p.MerchantID = account.MerchantID;
		p.CreatedBy = account.Account;
		p.CreatedOn = CommonUtils.getCurrentDateTime();
		p.SDAY = "2024-05-06";
		p.BPartnerID = supplier.BPartnerID;
		p.LBPartnerID = supplier.LBPartnerID;
		p.AMTAcc = qty * price;
		p.AMTAct = qty * price;
		p.Status = "Y";
		p.IsValid = "Y";
		MPurchaseSheetItem i = new MPurchaseSheetItem();
		i.StoreID = store.StoreID;
		i.LStoreID = store.LStoreID;
		i.ProductID = product.ProductID;
		i.LProductID = product.LProductID;
		i.Price = price;
		i.PricePurchase = price;
		i.Quantity = qty;
		i.ItemProduct = new ItemProduct();
		i.ItemProduct.setName(product.Name);
		p.SheetItems.add(i);
		MPurchaseSheetDB.getInstance(ctx()).operDB("create_product", online ? PurchaseSheetApi.Api(ctx()).addPurchase(p) : null, p);
		return p;
	}

	/** The first row of a query on the app's local database, its columns joined with "|" (null: no row). */
	String row(String sql, Object... args) {
		File db = new File(Environment.getExternalStorageDirectory(), "mcs/" + account.MerchantID + "/mcs.db");
		SQLiteDatabase d = SQLiteDatabase.openDatabase(db.getPath(), null, SQLiteDatabase.OPEN_READONLY);
		String[] a = new String[args.length];
		for (int i = 0; i < args.length; i++) {
			a[i] = String.valueOf(args[i]);
		}
		try (Cursor c = d.rawQuery(sql, a)) {
			if (!c.moveToFirst()) {
				return null;
			}
			StringBuilder sb = new StringBuilder();
			for (int i = 0; i < c.getColumnCount(); i++) {
				sb.append(i == 0 ? "" : "|").append(c.getType(i) == Cursor.FIELD_TYPE_FLOAT ? String.valueOf(c.getDouble(i)) : c.getString(i));
			}
			return sb.toString();
		} finally {
			d.close();
		}
	}

	/** Stock of the product in the store, as the sale screen's lookup reads it (M2InventoryView). */
	double stock() {
		return Double.parseDouble(row("select Qty from M2InventoryView where LStoreID=? and LProductID=?",
				store.LStoreID, product.LProductID));
	}

	/** The intent the main menu builds for an entry. */
	static Intent menuIntent(long uid) throws Exception {
		Map<?, ?> item = new MenuRegistry(ctx()).getItem(uid);
		assertNotNull("no menu entry " + uid, item);
		Intent intent = new Intent(ctx(), Class.forName((String) item.get("sClassName")));
		intent.putExtra("tableName", (String) item.get("tableName"));
		intent.putExtra("purchaseType", (String) item.get("UID"));
		return intent;
	}

	/** Starts a screen with the classic theme that custom titles need (/work/requests/core.md 1). */
	static <T extends Activity> T start(Class<T> type, Intent intent) {
		ActivityController<T> c = Robolectric.buildActivity(type, intent);
		c.get().setTheme(android.R.style.Theme_Light);
		return c.setup().get();
	}

	/** Starts the screen that the caller started last (for result or not). */
	@SuppressWarnings("unchecked")
	static <T extends Activity> T startNext(Activity caller) throws Exception {
		Intent next = shadowOf(caller).getNextStartedActivity();
		assertNotNull("nothing started", next);
		return start((Class<T>) Class.forName(next.getComponent().getClassName()), next);
	}

	/** Hands a picker's answer to the screen that started it for result. */
	static void answer(Activity caller, int resultCode, Intent data) {
		Intent started = shadowOf(caller).getNextStartedActivityForResult().intent;
		shadowOf(caller).getNextStartedActivity();
		shadowOf(caller).receiveResult(started, resultCode, data);
	}

	static void click(Activity a, int id) {
		View v = a.findViewById(id);
		assertNotNull("no view " + id, v);
		assertTrue("not clickable/enabled " + id, v.isEnabled());
		v.performClick();
	}

	static void text(Activity a, int id, String value) {
		((TextView) a.findViewById(id)).setText(value);
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** Runs the main looper, its clock too (the app posts with small delays), until the condition holds. */
	static void await(String what, Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 15000;
		while (!condition.call()) {
			assertTrue("timed out: " + what, System.currentTimeMillis() < end);
			idle();
			Thread.sleep(20);
		}
	}

	static void idle() {
		shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
	}

	/** Waits for the screen that the activity starts next and returns its intent. */
	static Intent awaitStarted(Activity from) throws Exception {
		final Intent[] next = new Intent[1];
		await("a screen started by " + from.getClass().getSimpleName(), () -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
		return next[0];
	}
}
