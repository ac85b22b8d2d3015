package com.dratefen.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;

import com.dratefen.R;
import com.dratefen.TestSupport;
import com.dratefen.business.data.DictionaryCategory;
import com.dratefen.business.data.M2Account;
import com.dratefen.utils.AccountUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RegisterTest {
	@Before
	public void setUp() throws Exception {
		TestSupport.setUp();
	}

	/** The sign-up form from the login screen, with the industries loaded. */
	private static RegisterActivity openForm() throws Exception {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login.findViewById(R.id.l_register_shop).performClick();
		RegisterActivity reg = CoreTestSupport.start(RegisterActivity.class, shadowOf(login).getNextStartedActivity());
		for (int i = 0; i < 200 && reg.categories == null; i++) {
			CoreTestSupport.idle(50);
		}
		CoreTestSupport.idle(100);
		return reg;
	}

	private static void submit(RegisterActivity reg, String account, String password, String mobile, boolean agree) {
		((EditText) reg.findViewById(R.id.et_username_sellerlogin)).setText(account);
		((EditText) reg.findViewById(R.id.et_userpass_sellerlogin)).setText(password);
		((EditText) reg.findViewById(R.id.et_userdeviceno_sellerlogin)).setText(mobile);
		((CheckBox) reg.findViewById(R.id.checkbox_sellerlogin_agreement)).setChecked(agree);
		reg.findViewById(R.id.tv_myaccount_button_sub).performClick();
	}

	@Test
	public void registeredShopLogsInAndPassesTheGuide() throws Exception {
		RegisterActivity reg = openForm();
		Spinner industries = (Spinner) reg.findViewById(R.id.sp_merchant_dictionary);
		assertTrue(industries.getCount() > 1);
		industries.setSelection(1);
		CoreTestSupport.idle(100);
		long dictId = ((DictionaryCategory) industries.getItemAtPosition(1)).DictID;
		String name = TestSupport.newAccountName(), mobile = String.format("139%08d", System.nanoTime() % 100000000);
		((EditText) reg.findViewById(R.id.et_sellerMobile_sellerlogin)).setText(mobile); // the shop refers itself
		submit(reg, name, "secret1", mobile, true);

		Intent back = CoreTestSupport.await(reg, 15000);
		assertEquals(LoginActivity.class.getName(), back.getComponent().getClassName());
		CoreTestSupport.idle(1000); // the task writes the local rows after it sends the screen back
		M2Account saved = AccountUtils.loadSavedAccount(TestSupport.context());
		assertEquals(name, saved.Account);
		String dbPath = Environment.getExternalStorageDirectory() + "/mcs/" + saved.MerchantID + "/mcs.db";
		SQLiteDatabase db = SQLiteDatabase.openDatabase(dbPath, null, SQLiteDatabase.OPEN_READONLY);
		assertEquals(1, DatabaseUtils.longForQuery(db, "select count(*) from UPassport where Account=? and UserID=?",
				new String[] { name, String.valueOf(saved.UserID) }));
		assertEquals(1, DatabaseUtils.longForQuery(db, "select count(*) from UMerchant where MerchantID=?",
				new String[] { String.valueOf(saved.MerchantID) }));
		// the default store that the server made at sign-up (its id in StoreIDs)
		assertEquals(1, DatabaseUtils.longForQuery(db, "select count(*) from M2Store where MerchantID=? and Name='默认门店' and StoreID=?",
				new String[] { String.valueOf(saved.MerchantID), saved.StoreIDs }));
		db.close();

		// back on the login screen the new account logs in by itself, then the first-run guide leads to the menu
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class, back).setup().get();
		Intent guide = CoreTestSupport.await(login, 15000);
		assertEquals(SystemWhatsPages.class.getName(), guide.getComponent().getClassName());
		assertEquals(dictId, AccountUtils.loadSavedAccount(TestSupport.context()).DictID);
		SystemWhatsPages pages = Robolectric.buildActivity(SystemWhatsPages.class, guide).setup().get();
		ViewPager pager = (ViewPager) ((ViewGroup) pages.findViewById(R.id.whats_pages)).getChildAt(0);
		assertEquals(5, pager.getAdapter().getCount());
		pages.findViewById(R.drawable.guide1).performClick();
		assertNull(shadowOf(pages).peekNextStartedActivity());
		pager.setCurrentItem(4, false);
		CoreTestSupport.idle(100);
		pages.findViewById(R.drawable.guide5).performClick();
		Intent menu = shadowOf(pages).getNextStartedActivity();
		assertEquals(Mcs2.class.getName(), menu.getComponent().getClassName());
		assertEquals("61", TestSupport.context().getSharedPreferences("startInfo", 0).getString("start", null));

		// the menu shows the shops signed up with this mobile; the login's sync brings the server's default store
		Mcs2 mcs = Robolectric.buildActivity(Mcs2.class, menu).setup().get();
		assertEquals("推荐人数:1 ", mcs.referrerCountText.getText().toString());
		for (int i = 0; i < 200 && mcs.progressDialog != null; i++) {
			CoreTestSupport.idle(100);
		}
		db = SQLiteDatabase.openDatabase(dbPath, null, SQLiteDatabase.OPEN_READONLY);
		assertEquals(1, DatabaseUtils.longForQuery(db, "select count(*) from M2Store where StoreCode='1000' and Name='默认门店' and StoreID=?",
				new String[] { saved.StoreIDs }));
		db.close();
	}

	@Test
	public void invalidInputIsRefusedBeforeAnyRequest() throws Exception {
		RegisterActivity reg = openForm();
		String name = TestSupport.newAccountName();
		submit(reg, name, "12345", "13912345678", true);
		assertEquals("密码长度不符，应为6到18位.", ShadowToast.getTextOfLatestToast());
		submit(reg, name, "secret1", "13912345678", false);
		assertEquals("请同意本系统使用协议.", ShadowToast.getTextOfLatestToast());
		reg.findViewById(R.id.tv_protocol_label).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		CoreTestSupport.idle(20);
		assertTrue(((CheckBox) reg.findViewById(R.id.checkbox_sellerlogin_agreement)).isChecked());
		submit(reg, name, "secret1", "1391234567", true);
		assertEquals("请输入有效的手机号码.", ShadowToast.getTextOfLatestToast());
		CoreTestSupport.idle(1000);
		assertNull(shadowOf(reg).peekNextStartedActivity());
		assertFalse(CoreTestSupport.serverAccepts(name, "secret1"));
	}

	@Test
	public void takenAccountIsRefused() throws Exception {
		RegisterActivity reg = openForm();
		submit(reg, "6109939", "secret1", "13912345678", true);
		CoreTestSupport.idle(2000);
		assertEquals("该账号已存在", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(reg).peekNextStartedActivity());
		assertNull(AccountUtils.loadSavedAccount(TestSupport.context()));
	}
}
