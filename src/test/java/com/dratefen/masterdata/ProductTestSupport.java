package com.dratefen.masterdata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;

import com.dratefen.TestSupport;
import com.dratefen.business.data.M2Account;
import com.dratefen.bussiness.api.AccountApi;

import org.robolectric.Robolectric;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;

/** Shared steps of the product tests: a new shop, starting screens, results, both databases. */
final class ProductTestSupport {
	private ProductTestSupport() {
	}

	private static M2Account shop;

	/**
	 * Logs in with the shop of this test class, registered through the app's AccountApi on first use.
	 * One shop per class: the app's DB and Api singletons keep the context of the first test.
	 */
	static M2Account loginShop() throws Exception {
		if (shop == null) {
			M2Account a = new M2Account();
			a.Account = TestSupport.newAccountName();
			a.Password = "pw1234";
			a.Mobile = "13900000000";
			a.IsMerchant = true;
			a.PStatus = "N";
			a.DictID = 1;
			assertTrue(AccountApi.Api(TestSupport.context()).register(a).Result);
			shop = a;
		}
		return TestSupport.loginOrFail(shop.Account, shop.Password);
	}

	static <T extends Activity> T start(Class<T> type, Intent intent) {
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** Waits until caller starts the screen type and starts it with that intent. */
	static <T extends Activity> T next(Activity caller, Class<T> type) throws InterruptedException {
		Intent next = TestSupport.awaitStarted(caller, 10000);
		assertNotNull("nothing was started", next);
		assertEquals(type.getName(), next.getComponent().getClassName());
		shadowOf(caller).getNextStartedActivity();
		return start(type, next);
	}

	/** Hands the result of the finished screen child back to caller. */
	static void deliver(Activity caller, Activity child) {
		shadowOf(caller).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
	}

	static void awaitFinish(Activity a, long timeoutMs) throws InterruptedException {
		long end = System.currentTimeMillis() + timeoutMs;
		while (!a.isFinishing() && System.currentTimeMillis() < end) {
			TestSupport.idleFor(20);
		}
		assertTrue(a.getClass().getSimpleName() + " did not finish", a.isFinishing());
	}

	/** Lays the list out tall enough to show all its rows. */
	static void layout(AdapterView<?> list) {
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 4000);
	}

	/** Taps row position of the list as a user does. */
	static void tap(AdapterView<?> list, int position) {
		layout(list);
		View row = list.getChildAt(position - list.getFirstVisiblePosition());
		list.performItemClick(row, position, list.getItemIdAtPosition(position));
	}

	/** Types code into the scanner stand-in that caller opened and confirms it; hands the result back. */
	static void scan(Activity caller, String code) throws InterruptedException {
		com.google.zxing.CaptureActivity scanner = next(caller, com.google.zxing.CaptureActivity.class);
		android.view.ViewGroup root = (android.view.ViewGroup) scanner.findViewById(android.R.id.content);
		((android.widget.EditText) root.findFocus()).setText(code);
		java.util.ArrayList<View> ok = new java.util.ArrayList<>();
		root.findViewsWithText(ok, "确定", View.FIND_VIEWS_WITH_TEXT);
		ok.get(0).performClick();
		deliver(caller, scanner);
	}

	/**
	 * Network on or off for the app's isNetworkAvailable (its connected networks go down or up). The
	 * state stays with the application, which the app's singletons keep between tests: turn it back on.
	 */
	static void network(boolean on) {
		ConnectivityManager cm = (ConnectivityManager) TestSupport.context().getSystemService(Context.CONNECTIVITY_SERVICE);
		for (android.net.NetworkInfo info : cm.getAllNetworkInfo()) {
			shadowOf(info).setConnectionStatus(on ? android.net.NetworkInfo.State.CONNECTED : android.net.NetworkInfo.State.DISCONNECTED);
		}
	}

	/** The first column of the first row of sql on the app's database of the merchant, or null. */
	static String local(long merchantId, String sql, String... args) {
		SQLiteDatabase db = SQLiteDatabase.openDatabase(Environment.getExternalStorageDirectory() + "/mcs/" + merchantId
				+ "/mcs.db", null, SQLiteDatabase.OPEN_READONLY);
		try (Cursor c = db.rawQuery(sql, args)) {
			return c.moveToFirst() ? c.getString(0) : null;
		} finally {
			db.close();
		}
	}

	/** The first column of the first row of sql on the server replacement's database of the merchant, or null. */
	static String server(long merchantId, String sql) throws Exception {
		String dir = System.getProperty("shopserver.data", "target/server-data");
		try (Connection c = DriverManager.getConnection("jdbc:sqlite:" + dir + "/m" + merchantId + ".db");
				Statement s = c.createStatement(); ResultSet rs = s.executeQuery(sql)) {
			return rs.next() ? rs.getString(1) : null;
		}
	}
}
