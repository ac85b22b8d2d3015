package com.dratefen.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.os.Looper;

import com.dratefen.TestSupport;
import com.dratefen.act.Mcs2;
import com.dratefen.business.data.M2Product;
import com.dratefen.business.data.M2ProductMapCategory;
import com.dratefen.business.database.ProductDB;
import com.dratefen.utils.AccountUtils;
import com.dratefen.utils.CommonUtils;

import org.json.JSONObject;
import org.robolectric.Robolectric;

import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.time.Duration;

/** Steps of the main-menu and sync tests. */
final class MenuTestSupport {
	private MenuTestSupport() {
	}

	interface Condition {
		boolean holds() throws Exception;
	}

	/** Runs the main looper and its clock (the app posts delayed messages) until the condition holds. */
	static void await(Condition condition, long timeoutMs) throws Exception {
		long end = System.currentTimeMillis() + timeoutMs;
		while (!condition.holds()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
			Thread.sleep(50);
		}
	}

	/** Logs in as the program does (guide already seen) and opens the main menu it leads to; waits for the sync it starts. */
	static Mcs2 openMenu(String account, String password) throws Exception {
		TestSupport.context().getSharedPreferences("startInfo", 0).edit().putString("start", "61").commit();
		Intent next = TestSupport.login(account, password);
		assertEquals(Mcs2.class.getName(), next.getComponent().getClassName());
		Mcs2 mcs = Robolectric.buildActivity(Mcs2.class, next).setup().get();
		await(() -> mcs.progressDialog == null, 20000);
		return mcs;
	}

	/** A product with a category link, saved locally and journaled as ProductSaveRunnable does offline. */
	static M2Product saveProductOffline(String name) throws Exception {
		ProductDB db = ProductDB.getInstance(TestSupport.context());
		M2Product product = new M2Product();
		product.Name = name;
		product.MerchantID = AccountUtils.loadSavedAccount(TestSupport.context()).MerchantID;
		product.Status = "Y";
		product.IsValid = "Y";
		db.insertAndUpdateForMasdata(product, "create_product", null);
		db.doOperate(CommonUtils.getCurrentDateTime(), "Insert", "M2Product", new JSONObject(), product.LProductID, product, "true");
		M2ProductMapCategory map = new M2ProductMapCategory();
		map.LProductID = product.LProductID;
		map.LCategoryID = 77;
		map.IsValid = "Y";
		db.Insert(map);
		db.doOperate(CommonUtils.getCurrentDateTime(), "Insert", "M2ProductMapCategory",
				new JSONObject().put("M2Product", map.LProductID), 0, map, "true");
		return product;
	}

	/** A number from the server's database of the merchant. */
	static long onServer(long merchant, String sql, Object... args) throws Exception {
		File db = new File(System.getProperty("shopserver.data", "target/server-data"), "m" + merchant + ".db");
		try (Connection c = DriverManager.getConnection("jdbc:sqlite:" + db.getAbsolutePath());
				PreparedStatement ps = c.prepareStatement(sql)) {
			for (int i = 0; i < args.length; i++) {
				ps.setObject(i + 1, args[i]);
			}
			try (ResultSet rs = ps.executeQuery()) {
				return rs.next() ? rs.getLong(1) : -1;
			}
		}
	}

	static File localDb(long merchant, String name) {
		return new File(Environment.getExternalStorageDirectory(), "mcs/" + merchant + "/" + name);
	}

	/** A number from the app's database file as it now lies on the SD card. */
	static long onDevice(long merchant, String sql, String... args) {
		SQLiteDatabase db = SQLiteDatabase.openDatabase(localDb(merchant, "mcs.db").getPath(), null, SQLiteDatabase.OPEN_READONLY);
		try (Cursor c = db.rawQuery(sql, args)) {
			return c.moveToNext() ? c.getLong(0) : -1;
		} finally {
			db.close();
		}
	}
}
