package com.dratefen.masterdata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.AdapterView;
import android.widget.ListView;

import com.dratefen.R;
import com.dratefen.TestSupport;
import com.dratefen.act.LoginActivity;
import com.dratefen.utils.AccountUtils;
import com.dratefen.business.data.M2Account;
import com.dratefen.bussiness.api.AccountApi;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/** Starts the category, partner, store and cost-item screens as the app does (issue 6). */
final class MasterScreens {
	private MasterScreens() {
	}

	private static final Map<Activity, ActivityController<?>> controllers = new HashMap<>();

	/** The manifest has no theme that allows custom titles yet (see /work/requests/core.md 1). */
	static <T extends Activity> T start(Class<T> type, Intent intent) {
		ActivityController<T> c = Robolectric.buildActivity(type, intent);
		c.get().setTheme(android.R.style.Theme_Light);
		controllers.put(c.get(), c);
		return c.setup().get();
	}

	/** The screen comes to the front again (its onResume runs), as when the screen above it closes. */
	static void resume(Activity a) {
		controllers.get(a).pause().resume();
	}

	/** Registers a new merchant through AccountApi (as the sign-up screen does) and logs in with it. */
	static M2Account newMerchant() throws Exception {
		// ProductDB keeps the first context it was given: the previous test's application
		java.lang.reflect.Field f = com.dratefen.business.database.ProductDB.class.getDeclaredField("instance");
		f.setAccessible(true);
		f.set(null, null);
		M2Account a = new M2Account();
		a.Account = TestSupport.newAccountName();
		a.Password = "secret1";
		a.Mobile = "13912345678";
		a.IsMerchant = true;
		assertTrue(AccountApi.Api(TestSupport.context()).register(a).Result);
		return login(a.Account, a.Password);
	}

	/**
	 * Logs in on the login screen (as TestSupport.login) and returns the account the app saved. The
	 * clock moves on while waiting: the login's last step may come as a delayed message.
	 */
	static M2Account login(String account, String password) throws InterruptedException {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((EditText) login.findViewById(R.id.l_userName)).setText(account);
		((EditText) login.findViewById(R.id.l_password)).setText(password);
		login.findViewById(R.id.l_login).performClick();
		assertTrue("login did not lead on", await(() -> shadowOf(login).peekNextStartedActivity() != null, 15000));
		return AccountUtils.loadSavedAccount(TestSupport.context());
	}

	/** The screen that the main menu opens for a menu entry (Mcs2.onItemClick). */
	static Intent menu(Class<? extends Activity> type, String tableName, String uid) {
		Intent i = new Intent(TestSupport.context(), type);
		i.putExtra("tableName", tableName);
		i.putExtra("purchaseType", uid);
		return i;
	}

	/** Waits until caller starts the screen type, and starts it with that intent. */
	static <T extends Activity> T next(Activity caller, Class<T> type) throws InterruptedException {
		Intent next = null;
		for (long end = System.currentTimeMillis() + 10000; next == null && System.currentTimeMillis() < end; idle(20)) {
			next = shadowOf(caller).peekNextStartedActivity();
		}
		assertNotNull("nothing was started", next);
		assertEquals(type.getName(), next.getComponent().getClassName());
		shadowOf(caller).getNextStartedActivity();
		return start(type, next);
	}

	/** Hands the result of the finished screen child back to caller, which started it with the intent. */
	static void deliver(Activity caller, Activity child) {
		shadowOf(caller).receiveResult(child.getIntent(), shadowOf(child).getResultCode(),
				shadowOf(child).getResultIntent());
	}

	/**
	 * Runs the main looper for a while, moving its clock on as well: the screens post their
	 * results with sendEmptyMessageDelayed, which the idle looper alone never reaches.
	 */
	static void idle(long ms) throws InterruptedException {
		long end = System.currentTimeMillis() + ms;
		do {
			ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
			Thread.sleep(20);
		} while (System.currentTimeMillis() < end);
	}

	/** Runs the looper until the condition holds (or the time is up). */
	static boolean await(BooleanSupplier condition, long timeoutMs) throws InterruptedException {
		long end = System.currentTimeMillis() + timeoutMs;
		while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
			idle(20);
		}
		return condition.getAsBoolean();
	}

	/** Runs the looper until the activity finishes. */
	static void awaitFinish(Activity a, long timeoutMs) throws InterruptedException {
		long end = System.currentTimeMillis() + timeoutMs;
		while (!a.isFinishing() && System.currentTimeMillis() < end) {
			idle(20);
		}
	}

	/** Runs the looper until the list shows count rows. */
	static void awaitRows(ListView list, int count, long timeoutMs) throws InterruptedException {
		long end = System.currentTimeMillis() + timeoutMs;
		while ((list.getAdapter() == null || rows(list) != count) && System.currentTimeMillis() < end) {
			idle(20);
		}
	}

	/** Rows without header and footer views. */
	static int rows(ListView list) {
		return list.getAdapter() == null ? -1 : list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	/** Taps row position as a user does. */
	static void tap(AdapterView<?> list, int position) {
		tap(list, position, 2000);
	}

	/** Taps row position of the list laid out height pixels tall. */
	static void tap(AdapterView<?> list, int position, int height) {
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, height);
		View row = list.getChildAt(position - list.getFirstVisiblePosition());
		list.performItemClick(row, position, list.getItemIdAtPosition(position));
	}
}
