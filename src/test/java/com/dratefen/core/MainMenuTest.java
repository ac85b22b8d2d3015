package com.dratefen.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dratefen.R;
import com.dratefen.TestSupport;
import com.dratefen.act.LoginActivity;
import com.dratefen.act.Mcs2;
import com.dratefen.business.common.HttpResultObject;
import com.dratefen.business.data.M2Account;
import com.dratefen.business.data.M2Module;
import com.dratefen.business.data.UMRole;
import com.dratefen.business.data.UMRolePermission;
import com.dratefen.business.data.UMUserMapRole;
import com.dratefen.business.database.UMRoleDB;
import com.dratefen.bussiness.api.AccountApi;
import com.dratefen.loader.MenuRegistry;
import com.dratefen.utils.AccountUtils;

import org.apache.commons.codec.binary.Base64;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.ByteArrayInputStream;
import java.io.ObjectInputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** The main menu (act.Mcs2) as the login leaves it: module grids, bar buttons, log out, share. */
@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {
	static final String[] TAGS = { "sPositionTag_Row_1_Left", "sPositionTag_Row_1_Right", "sPositionTag_Row_2_Left",
			"sPositionTag_Row_2_Right", "sPositionTag_Row_3_Left" };

	@Before
	public void setUp() throws Exception {
		TestSupport.setUp();
	}

	private static Mcs2 openMenu(String account, String password) throws Exception {
		return MenuTestSupport.openMenu(account, password);
	}

	private static GridView grid(Mcs2 mcs, String tag) {
		return (GridView) ((LinearLayout) mcs.findViewById(R.id.menu_panel1).findViewWithTag(tag)).getChildAt(0);
	}

	private static List<String> texts(GridView grid) {
		List<String> texts = new ArrayList<>();
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			texts.add((String) ((Map<?, ?>) grid.getAdapter().getItem(i)).get("nItemText"));
		}
		return texts;
	}

	@Test
	public void merchantMenuShowsAllModulesByButtonAndTapStartsTheirScreen() throws Exception {
		Mcs2 mcs = openMenu("6109939", "1");
		List<String> row1Left = texts(grid(mcs, TAGS[0]));
		assertTrue(row1Left.containsAll(List.of("扫描入货", "采购订单", "采购退货", "付款")));
		assertTrue(texts(grid(mcs, TAGS[1])).containsAll(List.of("扫描出货", "销售订单", "销售退货", "收款")));
		// each module of the merchant is on one button, except the two settings entries, which no button shows
		Set<String> shown = new HashSet<>();
		int total = 0;
		for (String tag : TAGS) {
			shown.addAll(texts(grid(mcs, tag)));
			total += grid(mcs, tag).getAdapter().getCount();
		}
		Set<String> modules = new HashSet<>();
		for (M2Module module : AccountUtils.loadModuleList(mcs)) {
			modules.add(module.getName());
		}
		modules.removeAll(List.of("选项设置", "我的信息"));
		assertEquals(modules, shown);
		assertEquals(modules.size(), total);
		int order = row1Left.indexOf("采购订单");
		View cell = grid(mcs, TAGS[0]).getAdapter().getView(order, null, grid(mcs, TAGS[0]));
		assertEquals("采购订单", ((TextView) cell.findViewById(R.id.submenu_text)).getText().toString());

		mcs.findViewById(R.id.first_left_btn).performClick();
		assertEquals(View.VISIBLE, mcs.findViewById(R.id.first_left_gd_ll).getVisibility());
		grid(mcs, TAGS[0]).performItemClick(cell, order, order);
		Intent started = shadowOf(mcs).getNextStartedActivity();
		assertEquals("com.dratefen.purchase.Purchase", started.getComponent().getClassName());
		assertEquals("MPurchaseSheet", started.getStringExtra("tableName"));
		assertEquals("1205", started.getStringExtra("purchaseType"));

		// a merchant gets the daily report reminder at start
		AlarmManager alarms = (AlarmManager) mcs.getSystemService(Context.ALARM_SERVICE);
		assertNotNull(shadowOf(alarms).getNextScheduledAlarm());
	}

	@Test
	public void staffMenuShowsOnlyTheModulesOfTheirRole() throws Exception {
		// the merchant's device knows a role with two modules, given to a new staff member
		M2Account merchant = TestSupport.loginOrFail("6109939", "1");
		M2Account staff = new M2Account();
		staff.Account = TestSupport.newAccountName();
		staff.Password = "123456";
		staff.MerchantID = merchant.MerchantID;
		staff.IsMerchant = false;
		HttpResultObject saved = AccountApi.Api(TestSupport.context()).register(staff);
		staff.UserID = new JSONObject(saved.ResultData).getLong("UserID");
		UMRoleDB db = UMRoleDB.getRoleDB(TestSupport.context());
		UMRole role = new UMRole();
		role.MerchantID = merchant.MerchantID;
		role.RoleName = "盘点员";
		role.IsValid = "Y";
		db.Insert(role);
		for (long module : new long[] { 1211, 1214 }) {
			UMRolePermission permission = new UMRolePermission();
			permission.LRoleID = role.LRoleID;
			permission.ModuleID = module;
			db.Insert(permission);
		}
		UMUserMapRole map = new UMUserMapRole();
		map.LRoleID = role.LRoleID;
		map.UserID = staff.UserID;
		map.IsValid = "Y";
		db.Insert(map);

		Mcs2 mcs = openMenu(staff.Account, "123456");
		assertEquals(List.of("盘点"), texts(grid(mcs, TAGS[2])));
		assertEquals(List.of("销售统计"), texts(grid(mcs, TAGS[3])));
		for (String tag : new String[] { TAGS[0], TAGS[1], TAGS[4] }) {
			assertEquals(0, grid(mcs, tag).getAdapter().getCount());
		}
	}

	@Test
	public void everyMenuEntryNamesAScreenOfTheProject() throws Exception {
		MenuRegistry registry = new MenuRegistry(TestSupport.context());
		int entries = 0;
		for (long id = 1200; id <= 201314; id = id == 1300 ? 201314 : id + 1) {
			Map<?, ?> item = registry.getItem(id);
			if (item != null) {
				Class<?> screen = Class.forName((String) item.get("sClassName"));
				assertTrue(id + " " + screen, android.app.Activity.class.isAssignableFrom(screen));
				entries++;
			}
		}
		assertTrue(entries >= 31);
		assertEquals("com.dratefen.setting.ManageAuth", registry.getItem(1222).get("sClassName"));
		assertEquals("com.dratefen.setting.ManageUser", registry.getItem(1221).get("sClassName"));
	}

	@Test
	public void barButtonsOpenTheirScreens() throws Exception {
		Mcs2 mcs = openMenu("6109939", "1");
		int[] views = { R.id.btn_help, R.id.btn_about, R.id.btn_settings, R.id.btn_nfc_setting,
				R.id.btn_cash_desk_help_cause, R.id.third_right_btn };
		String[] screens = { "setting.QuicklyHelp", "setting.About", "setting.MainSetting", "setting.NfcActivity",
				"setting.MebHelpActivity", "purchase.CostManagerPayment" };
		for (int i = 0; i < views.length; i++) {
			mcs.findViewById(views[i]).performClick();
			assertEquals("com.dratefen." + screens[i], shadowOf(mcs).getNextStartedActivity().getComponent().getClassName());
		}
	}

	@Test
	public void logoutForgetsSavedPasswordAndReturnsToLogin() throws Exception {
		Mcs2 mcs = openMenu("6109939", "1");
		mcs.findViewById(R.id.btn_logout).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		TestSupport.idleFor(300);

		assertEquals(LoginActivity.class.getName(), shadowOf(mcs).getNextStartedActivity().getComponent().getClassName());
		assertTrue(mcs.isFinishing());
		String saved = mcs.getSharedPreferences("accountpwd", 0).getString("accountObj", null);
		assertNull(new ObjectInputStream(new ByteArrayInputStream(Base64.decodeBase64(saved.getBytes()))).readObject());
	}

	@Test
	public void sharePanelHandsTheAppTextToTheChooser() throws Exception {
		Mcs2 mcs = openMenu("6109939", "1");
		View panel = mcs.findViewById(R.id.dialog_relat);
		mcs.findViewById(R.id.btn_share).performClick();
		assertEquals(View.VISIBLE, panel.getVisibility());
		GridView platforms = (GridView) mcs.findViewById(R.id.gv_grid);
		assertEquals(6, platforms.getAdapter().getCount());

		platforms.performItemClick(null, 0, 0);
		Intent chooser = shadowOf(mcs).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith("60万商户老板的选择"));
		assertEquals(View.GONE, panel.getVisibility());
	}
}
