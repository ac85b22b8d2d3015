package com.dratefen.setting;

import static com.dratefen.setting.SettingTestSupport.*;
import static org.junit.Assert.*;

import com.dratefen.TestSupport;
import com.dratefen.business.data.M2Account;
import com.dratefen.business.data.M2AccountSetting;
import com.dratefen.business.data.M2Module;
import com.dratefen.business.data.M2Store;
import com.dratefen.business.data.UMRole;
import com.dratefen.business.search.AccountSearch;
import com.dratefen.business.search.ModuleOperator;
import com.dratefen.business.search.RoleAssign;
import com.dratefen.business.search.RoleDelete;
import com.dratefen.business.search.RoleId;
import com.dratefen.business.search.RoleModule;
import com.dratefen.business.search.RoleModuleAssign;
import com.dratefen.business.search.UserIDModule;
import com.dratefen.bussiness.api.AccountApi;
import com.dratefen.bussiness.api.RoleApi;
import com.dratefen.bussiness.api.StoreApi;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The role, module, staff and merchant calls of the server replacement, through the app's own API classes. */
@RunWith(RobolectricTestRunner.class)
public class SettingServerTest {
	private M2Account shop;
	private final RoleApi roles = RoleApi.Api(TestSupport.context());
	private final AccountApi accounts = AccountApi.Api(TestSupport.context());

	@Before
	public void setUp() throws Exception {
		TestSupport.setUp();
		shop = newShop();
	}

	private static List<String> names(List<M2Module> modules) {
		List<String> names = new ArrayList<>();
		for (M2Module m : modules) {
			names.add(m.getName());
		}
		return names;
	}

	private M2Account login(String account) {
		M2Account a = new M2Account();
		a.Account = account;
		a.Password = PASSWORD;
		return accounts.doLogin(a);
	}

	@Test
	public void roleModulesStaffRolesStoresAndSettingsAreKept() throws Exception {
		UMRole role = new UMRole();
		role.MerchantID = shop.MerchantID;
		role.RoleName = "收银员";
		long roleId = new JSONObject(roles.addRole(role).ResultData).getLong("RoleID");
		assertFalse(roles.addRole(role).Result); // the name is taken
		RoleModuleAssign assign = new RoleModuleAssign();
		assign.MerchantID = shop.MerchantID;
		assign.RoleID = roleId;
		assign.RoleItem = new ArrayList<>();
		for (long id : new long[] { 1208, 1210 }) {
			ModuleOperator m = new ModuleOperator();
			m.ModuleID = id;
			assign.RoleItem.add(m);
		}
		assertTrue(roles.doAssignModule(assign).Result);
		RoleModule byRole = new RoleModule();
		byRole.RoleIDs = roleId;
		byRole.MerchantID = shop.MerchantID;
		assertEquals(List.of("销售订单", "收款"), names(roles.getRoleModuleList(byRole)));

		// a staff member with the role and a store
		M2Account staff = new M2Account();
		staff.Account = TestSupport.newAccountName();
		staff.Password = PASSWORD;
		staff.MerchantID = shop.MerchantID;
		staff.StaffName = "小王";
		assertTrue(accounts.register(staff).Result);
		AccountSearch search = new AccountSearch();
		search.MerchantID = shop.MerchantID;
		search.KeyWord = "小王";
		List<M2Account> found = accounts.getUserListData(search);
		assertEquals(1, found.size());
		staff.UserID = found.get(0).UserID;
		RoleAssign roleAssign = new RoleAssign();
		roleAssign.UserID = staff.UserID;
		roleAssign.UserMapRoleItem = new ArrayList<>();
		roleAssign.UserMapRoleItem.add(new RoleId());
		assertFalse(accounts.assignRole(roleAssign).Result); // no such role
		roleAssign.UserMapRoleItem.get(0).RoleID = roleId;
		assertTrue(accounts.assignRole(roleAssign).Result);
		M2Store store = new M2Store();
		store.MerchantID = shop.MerchantID;
		store.Name = "一店";
		long storeId = new JSONObject(StoreApi.Api(TestSupport.context()).addStore(store).ResultData).getLong("StoreID");
		ProductCategory2 stores = new ProductCategory2();
		stores.categoryId = staff.UserID;
		stores.items = new ArrayList<>();
		stores.items.add(new CategoryItem());
		stores.items.get(0).itemId = storeId;
		assertTrue(accounts.assignStore(stores).Result);

		M2Account answer = login(staff.Account);
		assertEquals(String.valueOf(roleId), answer.RoleIDs);
		assertEquals(String.valueOf(storeId), answer.StoreIDs);
		UserIDModule mine = new UserIDModule();
		mine.RoleIDs = answer.RoleIDs;
		mine.MerchantID = shop.MerchantID;
		assertEquals(List.of("销售订单", "收款"), names(roles.getModuleList(mine)));
		mine.IsMerchant = true;
		List<String> all = names(roles.getModuleList());
		assertTrue(all.size() > 30 && all.containsAll(names(roles.getModuleList(mine))));
		assertEquals(all.size(), roles.getModuleList(mine).size());

		RoleDelete delete = new RoleDelete();
		delete.MerchantID = shop.MerchantID;
		delete.RoleID = roleId;
		assertTrue(roles.deleteRole(delete).Result);
		assertEquals("", login(staff.Account).RoleIDs);

		// the merchant's settings (the stock flag)
		assertEquals("N", roles.getNegativeStock().get(0).getMStock());
		M2AccountSetting setting = new M2AccountSetting();
		setting.setMerchantID(shop.MerchantID);
		setting.setMStock("Y");
		assertTrue(roles.setNegativeStock(setting).Result);
		assertEquals("Y", roles.getNegativeStock().get(0).getMStock());
		assertEquals("Y", login(shop.Account).MStock);
	}
}
