package com.dratefen.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;

import com.dratefen.R;
import com.dratefen.TestSupport;
import com.dratefen.business.data.M2Account;
import com.dratefen.bussiness.api.AccountApi;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class LostPasswordTest {
	private static final String MOBILE = "13912345678";
	private String name;

	@Before
	public void setUp() throws Exception {
		TestSupport.setUp();
		M2Account shop = new M2Account();
		shop.Account = name = TestSupport.newAccountName();
		shop.Password = "old123";
		shop.Mobile = MOBILE;
		shop.IsMerchant = true;
		assertTrue(AccountApi.Api(TestSupport.context()).register(shop).Result);
	}

	/** The first step, opened from the login screen, with account and mobile typed and the code asked for. */
	private LostPasswordActivity askCode(String mobile) {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login.findViewById(R.id.l_lost_password).performClick();
		LostPasswordActivity lost = CoreTestSupport.start(LostPasswordActivity.class,
				shadowOf(login).getNextStartedActivity());
		((EditText) lost.findViewById(R.id.edit_user_name)).setText(name);
		((EditText) lost.findViewById(R.id.edit_phone)).setText(mobile);
		lost.findViewById(R.id.btn_sendcode).performClick();
		return lost;
	}

	private static void submitCode(LostPinputcodeActivity input, String code, String password) {
		((EditText) input.findViewById(R.id.id_code)).setText(code);
		((EditText) input.findViewById(R.id.id_edit_password)).setText(password);
		input.findViewById(R.id.btn_submitcode).performClick();
	}

	@Test
	public void codeFromServerLetsUserSetNewPassword() throws Exception {
		Intent next = CoreTestSupport.await(askCode(MOBILE), 15000);
		assertEquals(LostPinputcodeActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(MOBILE, next.getStringExtra("phonenum"));
		LostPinputcodeActivity input = CoreTestSupport.start(LostPinputcodeActivity.class, next);
		submitCode(input, next.getStringExtra("code"), "new1234");

		Intent back = CoreTestSupport.await(input, 15000);
		assertEquals(LoginActivity.class.getName(), back.getComponent().getClassName());
		assertFalse(CoreTestSupport.serverAccepts(name, "old123"));
		assertNotNull(TestSupport.login(name, "new1234"));
	}

	@Test
	public void wrongMobileWrongCodeAndExpiredCodeAreRefused() throws Exception {
		LostPasswordActivity lost = askCode("19900000000");
		CoreTestSupport.idle(2000);
		assertEquals("账号与手机号不匹配", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(lost).peekNextStartedActivity());

		Intent next = CoreTestSupport.await(askCode(MOBILE), 15000);
		LostPinputcodeActivity input = CoreTestSupport.start(LostPinputcodeActivity.class, next);
		String code = next.getStringExtra("code");
		submitCode(input, code.equals("111111") ? "222222" : "111111", "new1234");
		assertEquals("您输入的验证码不正确，请核对后输入或是重新获取验证码!", ShadowToast.getTextOfLatestToast());

		// after the 120 s countdown the code is refused; a new one is fetched with the resend button
		Button resend = (Button) input.findViewById(R.id.id_getcode);
		assertFalse(resend.isEnabled());
		for (int s = 0; s < 121; s++) {
			ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		}
		submitCode(input, code, "new1234");
		assertEquals("验证码已过时，请重新获取!", ShadowToast.getTextOfLatestToast());
		assertTrue(resend.isEnabled());
		resend.performClick();
		for (int i = 0; i < 100 && input.newCode == null; i++) {
			CoreTestSupport.idle(50);
		}
		assertNull(CoreTestSupport.await(input, 500));
		assertFalse(CoreTestSupport.serverAccepts(name, "new1234"));
		submitCode(input, input.newCode, "new1234");
		assertEquals(LoginActivity.class.getName(), CoreTestSupport.await(input, 15000).getComponent().getClassName());
		assertTrue(CoreTestSupport.serverAccepts(name, "new1234"));
	}
}
