package com.dratefen.setting;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.dratefen.R;
import com.dratefen.TestSupport;
import com.dratefen.act.LoginActivity;
import com.dratefen.utils.AccountUtils;
import com.dratefen.business.data.M2Account;
import com.dratefen.business.data.UMerchant;
import com.dratefen.business.database.StoreDB;
import com.dratefen.business.database.UPassportDB;
import com.dratefen.bussiness.api.AccountApi;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/** Steps of the settings tests: a shop of their own, the screens as the app starts them, the local database. */
final class SettingTestSupport {
	static final String PASSWORD = "secret1";

	private SettingTestSupport() {
	}

	/** The manifest has no theme that allows custom titles yet (/work/requests/core.md 1): the tests set one. */
	static <T extends Activity> T start(Class<T> type, Intent intent) {
		ActivityController<T> c = Robolectric.buildActivity(type, intent);
		c.get().setTheme(android.R.style.Theme_Light);
		return c.setup().get();
	}

	static <T extends Activity> T start(Class<T> type) {
		return start(type, new Intent(TestSupport.context(), type));
	}

	/** The screen that the activity started (waits for background work), started in its turn. */
	@SuppressWarnings("unchecked")
	static <T extends Activity> T next(Activity from, Class<T> type) throws Exception {
		Intent next = TestSupport.awaitStarted(from, 15000);
		assertNotNull("no screen started from " + from.getClass().getSimpleName(), next);
		shadowOf(from).getNextStartedActivity();
		assertTrue(next.getComponent().getClassName(), next.getComponent().getClassName().equals(type.getName()));
		return start(type, next);
	}

	/** Forgets the screens started so far (the list is the application's, not the activity's). */
	static void drain(Activity any) {
		while (shadowOf(any).getNextStartedActivity() != null) {
			// next
		}
	}

	static boolean await(BooleanSupplier done) throws Exception {
		long end = System.currentTimeMillis() + 15000;
		while (System.currentTimeMillis() < end) {
			// the clock moves on too: the screens post their messages with small delays
			ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
			if (done.getAsBoolean()) {
				return true;
			}
			Thread.sleep(20);
		}
		return false;
	}

	static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	/** A new shop (merchant) with its default store, logged in; its account. */
	static M2Account newShop() throws Exception {
		String name = TestSupport.newAccountName();
		M2Account shop = new M2Account();
		shop.Account = name;
		shop.Password = PASSWORD;
		shop.IsMerchant = true;
		shop.PStatus = "N";
		assertTrue(AccountApi.Api(TestSupport.context()).register(shop).Result);
		M2Account saved = login(name, PASSWORD);
		// the local rows that the sign-up writes (RegisterTask, RegisterStaff.saveAccount)
		StoreDB.getInstance(TestSupport.context()).insertDefaultStore(saved);
		UMerchant merchant = new UMerchant();
		merchant.MerchantID = saved.MerchantID;
		merchant.UserID = saved.UserID;
		merchant.MStatus = "N";
		UPassportDB.getInstance(TestSupport.context()).Insert(merchant);
		return saved;
	}

	/**
	 * Logs in on the login screen and returns the account the app saved (as TestSupport.loginOrFail, but
	 * moving the clock on: the login posts its last message with a delay when no menu modules load).
	 */
	static M2Account login(String account, String password) throws Exception {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		drain(login);
		((EditText) login.findViewById(R.id.l_userName)).setText(account);
		((EditText) login.findViewById(R.id.l_password)).setText(password);
		login.findViewById(R.id.l_login).performClick();
		assertTrue("login did not lead on", await(() -> shadowOf(login).peekNextStartedActivity() != null));
		return AccountUtils.loadSavedAccount(TestSupport.context());
	}

	/** Clicks the row of the list whose text (any text of the row) is the given one. */
	static void clickRow(ListView list, String text) throws Exception {
		assertTrue("no row " + text, await(() -> row(list, text) >= 0));
		int i = row(list, text);
		View view = list.getAdapter().getView(i, null, list);
		list.performItemClick(view, i, list.getAdapter().getItemId(i));
	}

	private static int row(AdapterView<?> list, String text) {
		if (list.getAdapter() == null) {
			return -1;
		}
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (texts(list.getAdapter().getView(i, null, list)).contains(text)) {
				return i;
			}
		}
		return -1;
	}

	static List<String> texts(View v) {
		List<String> out = new ArrayList<>();
		if (v instanceof android.widget.TextView) {
			out.add(((android.widget.TextView) v).getText().toString());
		}
		if (v instanceof android.view.ViewGroup) {
			for (int k = 0; k < ((android.view.ViewGroup) v).getChildCount(); k++) {
				out.addAll(texts(((android.view.ViewGroup) v).getChildAt(k)));
			}
		}
		return out;
	}

	/** The first column of a query on the shop's local database, one string per row. */
	static List<String> local(long merchantId, String sql, String... args) {
		SQLiteDatabase db = SQLiteDatabase.openDatabase(Environment.getExternalStorageDirectory() + "/mcs/" + merchantId
				+ "/mcs.db", null, SQLiteDatabase.OPEN_READONLY);
		List<String> rows = new ArrayList<>();
		try (Cursor c = db.rawQuery(sql, args)) {
			while (c.moveToNext()) {
				rows.add(c.getString(0));
			}
		} finally {
			db.close();
		}
		return rows;
	}
}
