package com.dratefen.act;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.dratefen.TestSupport;
import com.dratefen.business.data.M2Account;
import com.dratefen.bussiness.api.AccountApi;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** Steps of the account-screen tests. */
final class CoreTestSupport {
	private CoreTestSupport() {
	}

	/** Starts an activity with a custom title (/work/requests/core.md 1: the manifest has no theme that allows one yet). */
	static <T extends Activity> T start(Class<T> type, Intent intent) {
		ActivityController<T> c = Robolectric.buildActivity(type, intent);
		c.get().setTheme(android.R.style.Theme_Light);
		return c.setup().get();
	}

	/**
	 * Runs the main looper, with its clock going along (the screens post with small delays), until an
	 * activity is started; takes that start off the list and returns it, or null.
	 */
	static Intent await(Activity from, long timeoutMs) throws InterruptedException {
		long end = System.currentTimeMillis() + timeoutMs;
		while (System.currentTimeMillis() < end) {
			ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
			Intent next = shadowOf(from).getNextStartedActivity();
			if (next != null) {
				return next;
			}
			Thread.sleep(20);
		}
		return null;
	}

	/** Runs the main looper and its clock for a while. */
	static void idle(long ms) throws InterruptedException {
		for (long t = 0; t < ms; t += 20) {
			ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
			Thread.sleep(20);
		}
	}

	/** Whether the server replacement accepts the password (a login without the screens). */
	static boolean serverAccepts(String account, String password) {
		M2Account probe = new M2Account();
		probe.Account = account;
		probe.Password = password;
		return AccountApi.Api(TestSupport.context()).doLogin(probe) != null;
	}
}
