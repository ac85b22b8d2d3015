package com.dratefen.core;

import static com.dratefen.core.MenuTestSupport.await;
import static com.dratefen.core.MenuTestSupport.onDevice;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dratefen.TestSupport;
import com.dratefen.business.data.M2Account;
import com.dratefen.business.data.M2Store;
import com.dratefen.bussiness.api.StoreApi;
import com.dratefen.setting.SyncActivity;
import com.dratefen.utils.AccountUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The settings' 数据同步 (setting.SyncActivity) after the login's sync: the server's database comes in. */
@RunWith(RobolectricTestRunner.class)
public class SyncScreenTest {
	@Before
	public void setUp() throws Exception {
		TestSupport.setUp();
	}

	@Test
	public void syncScreenRightAfterLoginBringsAStoreAddedOnTheServer() throws Exception {
		// a new shop (no sync recorded on the server yet), logged in through the main menu and its sync
		M2Account account = AccountUtils.loadSavedAccount(MenuTestSupport.openMenu(TestSupport.newMerchant().Account, "secret1"));
		assertEquals(0, onDevice(account.MerchantID, "select count(*) from SyncOperationLog"));
		// a store added on the server, as another phone of the shop would
		M2Store store = new M2Store();
		store.MerchantID = account.MerchantID;
		store.Name = "另一台手机的门店" + System.nanoTime();
		assertTrue(StoreApi.Api(TestSupport.context()).addStore(store).Result);

		ShadowToast.reset();
		Robolectric.buildActivity(SyncActivity.class).setup();
		await(() -> ShadowToast.getTextOfLatestToast() != null, 20000);
		assertEquals("同步成功", ShadowToast.getTextOfLatestToast());
		assertEquals(1, onDevice(account.MerchantID, "select count(*) from M2Store where Name=?", store.Name));
	}
}
