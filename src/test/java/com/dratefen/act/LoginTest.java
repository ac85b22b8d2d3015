package com.dratefen.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Environment;

import com.dratefen.TestSupport;
import com.dratefen.business.data.M2Account;
import com.dratefen.business.data.M2Module;
import com.dratefen.utils.AccountUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
	@Before
	public void setUp() throws Exception {
		TestSupport.setUp();
	}

	@Test
	public void demoMerchantLogsInAndGetsDatabaseAndModules() throws Exception {
		Intent next = TestSupport.login("6109939", "1");
		assertEquals(SystemWhatsPages.class.getName(), next.getComponent().getClassName());

		M2Account account = AccountUtils.loadSavedAccount(TestSupport.context());
		assertEquals("6109939", account.Account);
		assertTrue(account.IsMerchant);
		File db = new File(Environment.getExternalStorageDirectory(), "mcs/" + account.MerchantID + "/mcs.db");
		assertTrue(db.length() > 0);
		List<M2Module> modules = AccountUtils.loadModuleList(TestSupport.context());
		assertTrue(modules.size() > 20);
	}

	@Test
	public void wrongPasswordStaysOnLoginScreen() throws Exception {
		assertNull(TestSupport.login("6109939", "wrong"));
		assertNull(AccountUtils.loadSavedAccount(TestSupport.context()));
	}

	@Test
	public void guideSeenOpensMainMenu() throws Exception {
		TestSupport.context().getSharedPreferences("startInfo", 0).edit().putString("start", "61").commit();
		Intent next = TestSupport.login("6109939", "1");
		assertEquals(Mcs2.class.getName(), next.getComponent().getClassName());
		assertFalse(AccountUtils.loadModuleList(TestSupport.context()).isEmpty());
	}
}
