package com.dratefen.masterdata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.dratefen.TestSupport;
import com.dratefen.business.data.M2Account;
import com.dratefen.business.database.ProductDB;
import com.dratefen.bussiness.api.AccountApi;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

/** Steps of the category, partner, store, cost-item and contact-import tests. */
public final class MasterScreens {
	private MasterScreens() {
	}

	private static final Map<Activity, ActivityController<?>> controllers = new HashMap<>();

	public static <T extends Activity> T start(Class<T> type, Intent intent) {
		ActivityController<T> c = Robolectric.buildActivity(type, intent);
		controllers.put(c.get(), c);
		return c.setup().get();
	}

	/** The screen comes to the front again (its onResume runs), as when the screen above it closes. */
	static void resume(Activity a) {
		controllers.get(a).pause().resume();
	}

	/** Registers a new merchant through AccountApi (as the sign-up screen does) and logs in with it. */
	public static M2Account newMerchant() throws Exception {
		// ProductDB keeps the first context it was given: in this JVM, an earlier test's application
		Field f = ProductDB.class.getDeclaredField("instance");
		f.setAccessible(true);
		f.set(null, null);
		M2Account a = new M2Account();
		a.Account = TestSupport.newAccountName();
		a.Password = "secret1";
		a.Mobile = "13912345678";
		a.IsMerchant = true;
		assertTrue(AccountApi.Api(TestSupport.context()).register(a).Result);
		return TestSupport.loginOrFail(a.Account, a.Password);
	}

	/** The intent that the main menu builds for a menu entry (Mcs2.onItemClick). */
	static Intent menu(Class<? extends Activity> type, String tableName, String uid) {
		return new Intent(TestSupport.context(), type).putExtra("tableName", tableName).putExtra("purchaseType", uid);
	}

	/** Waits until caller starts the screen type, and starts it with that intent. */
	public static <T extends Activity> T next(Activity caller, Class<T> type) throws InterruptedException {
		Intent next = TestSupport.awaitStarted(caller, 10000);
		assertNotNull("nothing was started", next);
		assertEquals(type.getName(), next.getComponent().getClassName());
		shadowOf(caller).getNextStartedActivity();
		return start(type, next);
	}

	/** Hands the result of the finished screen child back to caller, which started it. */
	public static void deliver(Activity caller, Activity child) {
		shadowOf(caller).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
	}

	/** Runs the looper (its clock moving on) until the condition holds or the time is up. */
	public static boolean await(BooleanSupplier condition, long timeoutMs) throws InterruptedException {
		long end = System.currentTimeMillis() + timeoutMs;
		while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
			TestSupport.idleFor(20);
		}
		return condition.getAsBoolean();
	}

	static void awaitFinish(Activity a, long timeoutMs) throws InterruptedException {
		await(a::isFinishing, timeoutMs);
	}

	/** Runs the looper until the list shows count rows. */
	static void awaitRows(ListView list, int count, long timeoutMs) throws InterruptedException {
		await(() -> rows(list) == count, timeoutMs);
	}

	/** Rows without header and footer views (-1: no adapter yet). */
	static int rows(ListView list) {
		return list.getAdapter() == null ? -1 : list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	/** Lays the list out height pixels tall. */
	public static void layout(View list, int height) {
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, height);
	}

	/** Taps row position as a user does. */
	public static void tap(AdapterView<?> list, int position) {
		layout(list, 2000);
		View row = list.getChildAt(position - list.getFirstVisiblePosition());
		list.performItemClick(row, position, list.getItemIdAtPosition(position));
	}
}
