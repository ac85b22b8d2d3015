package com.dratefen.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dratefen.R;
import com.dratefen.TestSupport;
import com.dratefen.act.LoginActivity;
import com.dratefen.business.common.HttpResultObject;
import com.dratefen.business.data.M2Account;
import com.dratefen.business.data.UMerchant;
import com.dratefen.business.database.StoreDB;
import com.dratefen.business.database.UPassportDB;
import com.dratefen.bussiness.api.AccountApi;
import com.dratefen.bussiness.api.BaseApi;
import com.dratefen.utils.AccountUtils;

import org.robolectric.Robolectric;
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

	static <T extends Activity> T start(Class<T> type, Intent intent) {
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	static <T extends Activity> T start(Class<T> type) {
		return start(type, new Intent(TestSupport.context(), type));
	}

	/** The screen that the activity starts (after background work), started in its turn. */
	static <T extends Activity> T next(Activity from, Class<T> type) throws Exception {
		assertTrue(await(() -> shadowOf(from).peekNextStartedActivity() != null));
		Intent next = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), next.getComponent().getClassName());
		return start(type, next);
	}

	/** Forgets the screens started so far (Robolectric keeps one list for the application). */
	static void drain(Activity any) {
		while (shadowOf(any).getNextStartedActivity() != null) {
			// next
		}
	}

	/** Runs the main looper, moving its clock on (the screens post messages with small delays), until done. */
	static boolean await(BooleanSupplier done) throws Exception {
		long end = System.currentTimeMillis() + 15000;
		while (System.currentTimeMillis() < end) {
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

	/** A new shop (merchant) with the local rows that the sign-up writes (default store, merchant), logged in. */
	static M2Account newShop() throws Exception {
		M2Account shop = new M2Account();
		shop.Account = TestSupport.newAccountName();
		shop.Password = PASSWORD;
		shop.IsMerchant = true;
		shop.PStatus = "N";
		HttpResultObject r = AccountApi.Api(TestSupport.context()).register(shop);
		assertTrue(r.Result);
		M2Account saved = login(shop.Account, PASSWORD);
		StoreDB.getInstance(TestSupport.context()).insertDefaultStore(BaseApi.newGson2().fromJson(r.ResultData, M2Account.class));
		UMerchant merchant = new UMerchant();
		merchant.MerchantID = saved.MerchantID;
		merchant.UserID = saved.UserID;
		merchant.MStatus = "N";
		UPassportDB.getInstance(TestSupport.context()).Insert(merchant);
		return saved;
	}

	/**
	 * Logs out (as the main menu's log-out: the saved password goes, so the login screen does not log the
	 * last account in again), then logs in on the login screen; the account saved.
	 */
	static M2Account login(String account, String password) throws Exception {
		TestSupport.context().getSharedPreferences("accountpwd", 0).edit().remove("accountObj").commit();
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		drain(login);
		((EditText) login.findViewById(R.id.l_userName)).setText(account);
		((EditText) login.findViewById(R.id.l_password)).setText(password);
		login.findViewById(R.id.l_login).performClick();
		assertNotNull("login did not lead on", next(login));
		return AccountUtils.loadSavedAccount(TestSupport.context());
	}

	static Intent next(Activity from) throws Exception {
		await(() -> shadowOf(from).peekNextStartedActivity() != null);
		return shadowOf(from).getNextStartedActivity();
	}

	/** Clicks the row of the list that shows the text. */
	static void clickRow(ListView list, String text) throws Exception {
		assertTrue("no row " + text, await(() -> row(list, text) >= 0));
		int i = row(list, text);
		list.performItemClick(list.getAdapter().getView(i, null, list), i, list.getAdapter().getItemId(i));
	}

	private static int row(ListView list, String text) {
		for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
			if (texts(list.getAdapter().getView(i, null, list)).contains(text)) {
				return i;
			}
		}
		return -1;
	}

	private static List<String> texts(View v) {
		List<String> out = new ArrayList<>();
		if (v instanceof TextView) {
			out.add(((TextView) v).getText().toString());
		}
		for (int k = 0; v instanceof ViewGroup && k < ((ViewGroup) v).getChildCount(); k++) {
			out.addAll(texts(((ViewGroup) v).getChildAt(k)));
		}
		return out;
	}

	/** The first column of a query on the shop's local database. */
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
