package com.dratefen.setting;

import static com.dratefen.setting.SettingTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.widget.EditText;

import com.dratefen.R;
import com.dratefen.TestSupport;
import com.dratefen.act.LoginActivity;
import com.dratefen.business.data.M2Account;
import com.dratefen.bussiness.api.AccountApi;
import com.dratefen.utils.AccountUtils;
import com.dratefen.utils.StorageUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** The user's own account: mobile and e-mail (userEdit), password (ChangePwd). */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
	private M2Account shop;

	@Before
	public void setUp() throws Exception {
		TestSupport.setUp();
		shop = newShop();
	}

	private static M2Account serverLogin(String account, String password) {
		M2Account a = new M2Account();
		a.Account = account;
		a.Password = password;
		return AccountApi.Api(TestSupport.context()).doLogin(a);
	}

	@Test
	public void mobileAndEmailAreChangedHereAndOnTheServer() throws Exception {
		userEdit edit = start(userEdit.class);
		((EditText) edit.findViewById(R.id.mobiletext)).setText("1391111222");
		edit.findViewById(R.id.button2).performClick();
		assertEquals("请输入有效地手机号码.", toast());
		((EditText) edit.findViewById(R.id.mobiletext)).setText("19911112222");
		((EditText) edit.findViewById(R.id.emailtext)).setText("boss@shop");
		edit.findViewById(R.id.button2).performClick();
		assertEquals("请输入有效邮箱账号.", toast());
		((EditText) edit.findViewById(R.id.emailtext)).setText("boss@shop.com");
		edit.findViewById(R.id.button2).performClick();
		await(() -> "用户信息修改成功.".equals(toast()));
		assertEquals("用户信息修改成功.", toast());

		M2Account saved = AccountUtils.loadSavedAccount(TestSupport.context());
		assertEquals("19911112222", saved.Mobile);
		M2Account server = serverLogin(shop.Account, PASSWORD);
		assertEquals("19911112222", server.Mobile);
		assertEquals("boss@shop.com", server.Email);
	}

	@Test
	public void aMobileTypedWithSpacesIsTakenTrimmed() throws Exception {
		userEdit edit = start(userEdit.class);
		((EditText) edit.findViewById(R.id.mobiletext)).setText(" 13911112222 ");
		edit.findViewById(R.id.button2).performClick();
		assertTrue(await(() -> "用户信息修改成功.".equals(toast())));
		assertEquals("13911112222", AccountUtils.loadSavedAccount(TestSupport.context()).Mobile);
	}

	private static void change(ChangePwd pwd, String old, String now, String confirm) {
		ShadowToast.reset();
		((EditText) pwd.findViewById(R.id.currentPassword)).setText(old);
		((EditText) pwd.findViewById(R.id.newPassword)).setText(now);
		((EditText) pwd.findViewById(R.id.confirm)).setText(confirm);
		pwd.findViewById(R.id.right_menu).performClick();
	}

	@Test
	public void passwordRulesAreCheckedBeforeAnythingIsSent() throws Exception {
		ChangePwd pwd = start(ChangePwd.class);
		drain(pwd);
		String[][] cases = { { "", "newpass1", "newpass1", "请输入旧密码." },
				{ "wrong1", "newpass1", "newpass1", "旧密码输入有误，请重新输入." },
				{ PASSWORD, "", "", "请输入新密码." },
				{ PASSWORD, "newpass1", "", "请再次输入新密码." },
				{ PASSWORD, "newpass1", "newpass2", "两次密码输入不一致，请重新输入." },
				{ PASSWORD, PASSWORD, PASSWORD, "新密码和旧密码相同，请重新输入新密码." },
				{ PASSWORD, "12345", "12345", "新密码长度不符，应为6到18位." },
				{ PASSWORD, "1234567890123456789", "1234567890123456789", "新密码长度不符，应为6到18位." } };
		for (String[] c : cases) {
			change(pwd, c[0], c[1], c[2]);
			assertEquals(c[3], toast());
		}
		TestSupport.idleFor(500);
		assertNull(shadowOf(pwd).getNextStartedActivity());
		assertNotNull(serverLogin(shop.Account, PASSWORD));
	}

	@Test
	public void changedPasswordLeadsToTheLoginWhereOnlyItWorks() throws Exception {
		ChangePwd pwd = start(ChangePwd.class);
		drain(pwd);
		change(pwd, PASSWORD, "123456789012345678", "123456789012345678");
		assertEquals(LoginActivity.class.getName(), next(pwd).getComponent().getClassName());
		// the account with its new password is kept in the app's own files, not on the shared storage
		String kept = TestSupport.context().getSharedPreferences("accountpwd", 0).getString("accountObj", "");
		for (String name : new String[] { "mcs/aap.txt", "mcs/" + shop.MerchantID + "/aap.txt" }) {
			File own = new File(pwd.getFilesDir(), name);
			File shared = new File(Environment.getExternalStorageDirectory(), name);
			assertTrue(name, await(() -> shared.exists() || own.exists() && kept.equals(StorageUtils.readFile(own))));
			assertFalse(name, shared.exists());
		}
		assertNull(serverLogin(shop.Account, PASSWORD));
		assertEquals(shop.UserID, login(shop.Account, "123456789012345678").UserID);
	}
}
