package com.dratefen.setting;

import static com.dratefen.setting.SettingTestSupport.*;
import static org.junit.Assert.*;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import com.dratefen.R;
import com.dratefen.TestSupport;
import com.dratefen.business.data.M2Account;
import com.dratefen.business.data.M2Role;
import com.dratefen.business.search.RoleSearch;
import com.dratefen.bussiness.api.RoleApi;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/** Roles (authRoleList, authRoleDetails) and their modules (ManageAuth), from the permission screen. */
@RunWith(RobolectricTestRunner.class)
public class RolesTest {
	private M2Account shop;

	@Before
	public void setUp() throws Exception {
		TestSupport.setUp();
		shop = newShop();
	}

	/** The role list as ManageAuth's add button opens it. */
	private static authRoleList roleList() throws Exception {
		ManageAuth auth = start(ManageAuth.class);
		auth.findViewById(R.id.btn_role_manage_man_add).performClick();
		return next(auth, authRoleList.class);
	}

	/** Types a name on the role form and saves; true when the form closes (else a message shows). */
	private static boolean save(authRoleDetails details, String name) throws Exception {
		ShadowToast.reset();
		((EditText) details.findViewById(R.id.first_role_name)).setText(name);
		details.findViewById(R.id.save_button1).performClick();
		assertTrue(await(() -> details.isFinishing() || toast() != null));
		return details.isFinishing();
	}

	private static authRoleDetails newRole() throws Exception {
		authRoleList list = roleList();
		list.findViewById(R.id.btn_bar_right).performClick();
		return next(list, authRoleDetails.class);
	}

	static boolean create(String name) throws Exception {
		return save(newRole(), name);
	}

	private static authRoleDetails open(String name) throws Exception {
		authRoleList list = roleList();
		clickRow((ListView) list.findViewById(R.id.lv_customers), name);
		return next(list, authRoleDetails.class);
	}

	/** The roles that the server lists (UMRoleHandler/GetPaged). */
	private List<String> serverRoles() {
		RoleSearch search = new RoleSearch();
		search.MerchantID = shop.MerchantID;
		search.PageIndex = 1;
		search.PageSize = 50;
		List<String> names = new ArrayList<>();
		for (M2Role role : RoleApi.Api(TestSupport.context()).getRoleList(search)) {
			names.add(role.RoleName);
		}
		return names;
	}

	private List<String> localRoles() {
		return local(shop.MerchantID, "select RoleName from UMRole where IsValid='Y' order by LRoleID");
	}

	@Test
	public void roleIsAddedRenamedAndDeletedHereAndOnTheServer() throws Exception {
		assertTrue(create("收银员"));
		assertEquals(List.of("收银员"), localRoles());
		assertEquals(List.of("收银员"), serverRoles());

		assertTrue(save(open("收银员"), "店长"));
		assertEquals(List.of("店长"), localRoles());
		assertEquals(List.of("店长"), serverRoles());

		authRoleDetails details = open("店长");
		details.findViewById(R.id.delete_table).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertTrue(await(details::isFinishing));
		assertEquals(List.of(), localRoles());
		assertEquals(List.of(), serverRoles());
	}

	@Test
	public void aRoleDeletedOnTheServerShowsTheServersMessage() throws Exception {
		assertTrue(create("收银员"));
		authRoleDetails details = open("收银员");
		ShadowToast.reset();
		details.findViewById(R.id.delete_table).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertTrue(await(details::isFinishing));
		assertEquals("删除成功", toast());
	}

	@Test
	public void roleNameMustBeShortAndUnique() throws Exception {
		assertTrue(create("收银员"));
		authRoleDetails details = newRole();
		assertFalse(save(details, "一二三四五六七八九十一"));
		assertEquals("角色名长度不能超过10.", toast());
		assertFalse(save(details, "收银员"));
		assertEquals("角色已存在!", toast());
		assertFalse(save(details, " "));
		assertEquals("角色名不能为空.", toast());
		assertTrue(save(details, "一二三四五六七八九十"));
		assertEquals(List.of("收银员", "一二三四五六七八九十"), serverRoles());
		// the list's search box keeps the roles whose name has the text
		authRoleList list = roleList();
		((EditText) list.findViewById(R.id.et_searchbox)).setText("银");
		assertTrue(await(() -> ((ListView) list.findViewById(R.id.lv_customers)).getCount() == 1));
	}

	/** The screen's handler, counting the answers of the background load of a role's modules (11: some, 22: none). */
	private static final class ModuleAnswers extends Handler {
		final Handler screen;
		final AtomicInteger count = new AtomicInteger();

		ModuleAnswers(ManageAuth auth) {
			super(Looper.getMainLooper());
			screen = auth.uiHandler;
			auth.uiHandler = this;
		}

		@Override
		public void handleMessage(Message msg) {
			screen.handleMessage(msg);
			if (msg.what == 11 || msg.what == 22) {
				count.incrementAndGet();
			}
		}
	}

	/** Opens the permission screen, its handler counting the answers from before the first role is selected. */
	static ManageAuth openAuth() {
		ActivityController<ManageAuth> screen = Robolectric.buildActivity(ManageAuth.class,
				new Intent(TestSupport.context(), ManageAuth.class)).create();
		new ModuleAnswers(screen.get());
		return screen.start().postCreate(null).resume().visible().get();
	}

	/** Selects the role on the permission screen (opened by openAuth), ticks exactly these modules and saves. */
	static void assign(ManageAuth auth, String role, String... modules) throws Exception {
		ModuleAnswers answers = (ModuleAnswers) auth.uiHandler;
		Spinner roles = (Spinner) auth.findViewById(R.id.spinner_roles);
		// the modules of the role selected on opening load in the background first; a late answer would undo the ticks
		assertTrue(await(() -> roles.getAdapter() != null && ((ListView) auth.findViewById(R.id.list_modules)).getAdapter() != null
				&& answers.count.get() > 0));
		for (int i = 0; i < roles.getAdapter().getCount(); i++) {
			if (roles.getAdapter().getItem(i).equals(role) && i != roles.getSelectedItemPosition()) {
				int seen = answers.count.get();
				roles.setSelection(i, false); // (Robolectric reports setSelection(i) to the listener twice)
				assertTrue(await(() -> answers.count.get() > seen));
			}
		}
		auth.findViewById(R.id.btn_role_manage_man_clear).performClick();
		for (String module : modules) {
			clickRow((ListView) auth.findViewById(R.id.list_modules), module);
		}
		ShadowToast.reset();
		auth.findViewById(R.id.btn_setting_rightbtn).performClick();
		assertTrue(await(() -> "分配角色权限成功.".equals(toast())));
	}

	private static List<String> checked(ManageAuth auth) {
		ListView list = (ListView) auth.findViewById(R.id.list_modules);
		List<String> names = new ArrayList<>();
		for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
			CheckedTextView row = (CheckedTextView) list.getAdapter().getView(i, null, list);
			if (row.isChecked()) {
				names.add(row.getText().toString());
			}
		}
		return names;
	}

	@Test
	public void tickedModulesAreSavedForTheRoleAndShownAgain() throws Exception {
		assertTrue(create("收银员"));
		assertTrue(create("库管"));
		ManageAuth auth = openAuth();
		assign(auth, "收银员", "销售订单", "收款");
		assign(auth, "库管", "盘点");
		assign(openAuth(), "收银员", "销售订单", "销售退货");

		ManageAuth again = start(ManageAuth.class);
		// the first role is selected on opening (its modules load in the background), then the other
		await(() -> checked(again).equals(List.of("销售订单", "销售退货")));
		assertEquals(List.of("销售订单", "销售退货"), checked(again));
		((Spinner) again.findViewById(R.id.spinner_roles)).setSelection(1, false);
		await(() -> checked(again).equals(List.of("盘点")));
		assertEquals(List.of("盘点"), checked(again));
		again.findViewById(R.id.btn_role_manage_man_selectall).performClick();
		assertEquals(((ListView) again.findViewById(R.id.list_modules)).getCount(), checked(again).size());
	}
}
