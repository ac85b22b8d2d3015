package com.dratefen.setting;

import static com.dratefen.setting.SettingTestSupport.*;
import static org.junit.Assert.*;

import android.content.DialogInterface;
import android.os.Environment;
import android.widget.ListView;

import com.dratefen.R;
import com.dratefen.TestSupport;
import com.dratefen.business.data.M2Account;
import com.dratefen.business.data.M2Module;
import com.dratefen.business.search.RoleModule;
import com.dratefen.bussiness.api.RoleApi;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

/** The sync screen, and the data recovery and cache clearing of the settings hub. */
@RunWith(RobolectricTestRunner.class)
public class SyncRecoveryTest {
	private M2Account shop;

	@Before
	public void setUp() throws Exception {
		TestSupport.setUp();
		shop = newShop();
		// a change that waits in the journal: the modules of a new role
		assertTrue(RolesTest.create("收银员"));
		RolesTest.assign(RolesTest.openAuth(), "收银员", "盘点");
	}

	private List<String> journal() {
		return local(shop.MerchantID, "select TableName from SyncOperationLog");
	}

	private static void confirm(MainSetting s, int position) throws Exception {
		ListView list = (ListView) s.findViewById(R.id.lv_sync_setting);
		list.performItemClick(list.getAdapter().getView(position, null, list), position, 0);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void syncSendsTheJournalKeepsACopyAndRecoveryPutsTheCopyBack() throws Exception {
		assertTrue(journal().contains("UMRolePermission"));
		ShadowToast.reset();
		start(SyncActivity.class);
		assertTrue(await(() -> toast() != null));
		assertEquals("同步成功", toast());
		assertEquals(List.of(), journal());
		assertTrue(new File(Environment.getExternalStorageDirectory(), "mcs/" + shop.MerchantID + "/mcs_copy.db").length() > 0);
		// the role's modules are on the server now
		RoleModule role = new RoleModule();
		role.RoleIDs = Long.parseLong(local(shop.MerchantID, "select RoleID from UMRole").get(0));
		role.MerchantID = shop.MerchantID;
		List<M2Module> modules = RoleApi.Api(TestSupport.context()).getRoleModuleList(role);
		assertEquals("盘点", modules.get(0).getName());
		assertEquals(1, modules.size());

		// recovery: the copy taken before the sync, journal included
		MainSetting s = start(MainSetting.class);
		ShadowToast.reset();
		confirm(s, 1);
		assertTrue(journal().contains("UMRolePermission"));
		assertTrue(await(() -> "数据恢复成功！".equals(toast())));

		// clearing the cache empties the journal
		confirm(s, 2);
		TestSupport.idleFor(100);
		assertEquals(List.of(), journal());
		assertEquals("已清除缓存数据!", toast());
	}
}
