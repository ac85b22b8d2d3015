package com.dratefen.setting;

import static com.dratefen.setting.SettingTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.dratefen.R;
import com.dratefen.TestSupport;
import com.dratefen.act.Mcs2;
import com.dratefen.business.data.M2Account;
import com.dratefen.business.data.M2Module;
import com.dratefen.utils.AccountUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

/** Staff: registered by the boss, listed, given a role, stores and profile; what the staff member then sees. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RealTabActivityShadow.class)
public class StaffTest {
	private static final String NO_RIGHT = "您没有权限操作该功能，请联系您的老板.";
	private M2Account shop;

	@Before
	public void setUp() throws Exception {
		TestSupport.setUp();
		shop = newShop();
	}

	/** The settings of a staff member, as the staff list opens them. */
	private static authEmployeeSetting1 staffSettings(String staff) throws Exception {
		authEmployeeList list = start(authEmployeeList.class);
		clickRow((ListView) list.findViewById(R.id.order_list), staff);
		return next(list, authEmployeeSetting1.class);
	}

	private static ManageUser userMenu(String item) throws Exception {
		ManageUser users = start(ManageUser.class);
		drain(users);
		ShadowToast.reset();
		clickRow((ListView) users.findViewById(R.id.lv_setting_employees), item);
		return users;
	}

	/** The names of the menu modules that the login saved. */
	private static TreeSet<String> modules() {
		TreeSet<String> names = new TreeSet<>();
		for (M2Module m : AccountUtils.loadModuleList(TestSupport.context())) {
			names.add(m.getName());
		}
		return names;
	}

	/** The entries of the main menu's grids (once its sync is through). */
	private static TreeSet<String> menu() throws Exception {
		Mcs2 mcs = Robolectric.buildActivity(Mcs2.class).setup().get();
		TreeSet<String> texts = new TreeSet<>();
		for (String tag : new String[] { "Row_1_Left", "Row_1_Right", "Row_2_Left", "Row_2_Right", "Row_3_Left" }) {
			ViewGroup cell = (ViewGroup) mcs.findViewById(R.id.menu_panel1).findViewWithTag("sPositionTag_" + tag);
			assertTrue(await(() -> cell.getChildCount() > 0)); // built after a background step
			GridView grid = (GridView) cell.getChildAt(0);
			for (int i = 0; i < grid.getAdapter().getCount(); i++) {
				texts.add((String) ((Map<?, ?>) grid.getAdapter().getItem(i)).get("nItemText"));
			}
		}
		assertTrue(await(() -> mcs.progressDialog == null));
		return texts;
	}

	@Test
	public void staffMemberGetsRoleStoresAndProfileAndSeesOnlyTheRoleModules() throws Exception {
		assertTrue(RolesTest.create("收银员"));
		RolesTest.assign(RolesTest.openAuth(), "收银员", "销售订单", "收款");

		// the boss registers a staff member
		RegisterStaff reg = next(userMenu("新建员工"), RegisterStaff.class);
		String staff = TestSupport.newAccountName();
		((EditText) reg.findViewById(R.id.register_account_edit)).setText(staff);
		((EditText) reg.findViewById(R.id.register_password_edit)).setText(PASSWORD);
		((EditText) reg.findViewById(R.id.register_staff_name_edit)).setText("小王");
		((CheckBox) reg.findViewById(R.id.checkbox)).setChecked(true);
		reg.findViewById(R.id.register1).performClick();
		assertTrue(await(reg::isFinishing));
		assertTrue(await(() -> local(shop.MerchantID, "select StaffName from UMStaffView where Account=?", staff).contains("小王")));

		// listed on the shop's accounts, which picks one for the report filter
		userDisplay display = next(userMenu("显示本店账号"), userDisplay.class);
		clickRow((ListView) display.findViewById(R.id.lvAccounts), staff);
		assertEquals(37, shadowOf(display).getResultCode());
		assertEquals(staff, ((M2Account) shadowOf(display).getResultIntent().getSerializableExtra("get_account")).Account);

		// role: picked from the role list
		authEmployeeSetting1 setting = staffSettings(staff);
		ListView roles = (ListView) setting.findViewById(R.id.number_list);
		roles.performItemClick(roles.getAdapter().getView(0, null, roles), 0, 0);
		ShadowActivity.IntentForResult pick = shadowOf(setting).getNextStartedActivityForResult();
		authRoleList roleList = start(authRoleList.class, pick.intent);
		clickRow((ListView) roleList.findViewById(R.id.lv_customers), "收银员");
		shadowOf(setting).receiveResult(pick.intent, shadowOf(roleList).getResultCode(), shadowOf(roleList).getResultIntent());
		setting.findViewById(R.id.save_button1).performClick();
		assertTrue(await(setting::isFinishing));
		assertEquals("数据保存成功!", toast());

		// stores
		setting = staffSettings(staff);
		setting.tabHost.setCurrentTab(1);
		clickRow((ListView) setting.findViewById(R.id.store_list), "默认门店");
		setting.findViewById(R.id.save_button1).performClick();
		assertTrue(await(setting::isFinishing));
		assertEquals(List.of("默认门店"), local(shop.MerchantID, "select s.Name from UMUserMapStoreView s join UPassport p"
				+ " on p.UserID=s.UserID where p.Account=?", staff));

		// profile, with a new password
		setting = staffSettings(staff);
		setting.tabHost.setCurrentTab(2);
		((EditText) setting.findViewById(R.id.mobile_number)).setText("13900001111");
		((CheckBox) setting.findViewById(R.id.driver_name_number)).setChecked(true);
		((EditText) setting.findViewById(R.id.car_num)).setText("newpass1");
		setting.findViewById(R.id.save_button1).performClick();
		assertTrue(await(setting::isFinishing));
		assertEquals(List.of("13900001111"), local(shop.MerchantID, "select Mobile from UMStaffView where Account=?", staff));

		// the boss syncs; the staff member logs in with the new password: the role (from the server) and
		// its modules only
		ShadowToast.reset();
		start(SyncActivity.class);
		assertTrue(await(() -> "同步成功".equals(toast())));
		assertEquals(shop.MerchantID, login(staff, "newpass1").MerchantID);
		assertEquals(new TreeSet<>(List.of("销售订单", "收款")), modules());
		assertEquals(new TreeSet<>(List.of("销售订单", "收款")), menu());
		// the menu's sync put the server's copy of the shop in place: the next login still finds the role
		assertFalse(login(staff, "newpass1").RoleIDs.isEmpty());
		assertEquals(new TreeSet<>(List.of("销售订单", "收款")), modules());

		// screens and options for bosses only are refused
		MainSetting settings = start(MainSetting.class);
		assertEquals(View.GONE, settings.findViewById(R.id.btn_report_setting).getVisibility()); // no daily report module
		drain(settings);
		ListView account = (ListView) settings.findViewById(R.id.lv_account_setting);
		account.performItemClick(account.getAdapter().getView(0, null, account), 0, 0);
		assertEquals(NO_RIGHT, toast());
		userMenu("新建员工");
		assertEquals(NO_RIGHT, toast());
		userMenu("显示本店账号");
		assertEquals(NO_RIGHT, toast());
		assertNull(shadowOf(settings).getNextStartedActivity());
		assertEquals(View.GONE, start(CommonUseSetting.class).findViewById(R.id.merchant_panel).getVisibility());
	}
}
