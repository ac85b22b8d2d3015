package com.dratefen;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.widget.Button;
import android.widget.EditText;

import com.dratefen.act.LoginActivity;
import com.dratefen.business.common.HttpResultObject;
import com.dratefen.business.data.M2Account;
import com.dratefen.business.data.M2BPartner;
import com.dratefen.business.database.M2BPartnerDB;
import com.dratefen.business.database.StoreDB;
import com.dratefen.bussiness.api.AccountApi;
import com.dratefen.bussiness.api.BaseApi;
import com.dratefen.bussiness.api.PartnerApi;
import com.dratefen.utils.AccountUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import shopserver.ShopServer;

/** Shared steps of the tests: the server replacement, storage, and logging in through the app. */
public final class TestSupport {
	private TestSupport() {
	}

	/** The server replacement up, and an SD card as the app expects one. */
	public static void setUp() throws Exception {
		ShopServer.ensureRunning();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
	}

	public static Context context() {
		return RuntimeEnvironment.getApplication();
	}

	/** Runs the main looper until the activity starts another one (background threads may post to it). */
	public static Intent awaitStarted(Activity from, long timeoutMs) throws InterruptedException {
		long end = System.currentTimeMillis() + timeoutMs;
		while (System.currentTimeMillis() < end) {
			ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
			Intent next = shadowOf(from).peekNextStartedActivity();
			if (next != null) {
				return next;
			}
			Thread.sleep(10);
		}
		return null;
	}

	/** Runs the main looper for a while, so that background work can answer. */
	public static void idleFor(long ms) throws InterruptedException {
		long end = System.currentTimeMillis() + ms;
		while (System.currentTimeMillis() < end) {
			ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
			Thread.sleep(10);
		}
	}

	/** A new unused account name. */
	public static String newAccountName() {
		return "t" + (System.nanoTime() % 10000000000L);
	}

	/**
	 * Logs in on the login screen as the program does, and waits for the screen that follows;
	 * returns the intent of that screen, or null.
	 */
	public static Intent login(String account, String password) throws InterruptedException {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((EditText) login.findViewById(R.id.l_userName)).setText(account);
		((EditText) login.findViewById(R.id.l_password)).setText(password);
		((Button) login.findViewById(R.id.l_login)).performClick();
		return awaitStarted(login, 15000);
	}

	/** Logs in and returns the account that the app saved. */
	public static M2Account loginOrFail(String account, String password) throws InterruptedException {
		assertNotNull("login did not lead on", login(account, password));
		return AccountUtils.loadSavedAccount(context());
	}

	/**
	 * Registers a new merchant through the app's AccountApi (as the sign-up screen does) and logs in with it;
	 * its default store, made by the sign-up, also locally (as the login's sync brings it).
	 */
	public static M2Account newMerchant() throws InterruptedException {
		M2Account a = new M2Account();
		a.Account = newAccountName();
		a.Password = "secret1";
		a.Mobile = "13912345678";
		a.IsMerchant = true;
		a.PStatus = "N";
		HttpResultObject r = AccountApi.Api(context()).register(a);
		assertTrue("register: " + r.ResultMsg, r.Result);
		M2Account account = loginOrFail(a.Account, a.Password);
		StoreDB.getInstance(context()).insertDefaultStore(BaseApi.newGson2().fromJson(r.ResultData, M2Account.class));
		return account;
	}

	/** A partner ("C" customer, "S" supplier) saved through the app's PartnerApi, then locally. */
	public static M2BPartner newPartner(M2Account account, String name, String type) {
		M2BPartner b = new M2BPartner();
		b.MerchantID = account.MerchantID;
		b.Name = name;
		b.UType = type;
		b.Status = "Y";
		b.IsValid = "Y";
		b.CreatedBy = account.Account;
		M2BPartnerDB.getInstance(context()).insertAndUpdateForMasdata(b, "create_product", PartnerApi.Api(context()).addPartner(b));
		return b;
	}
}
