package com.dratefen.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;

import com.dratefen.R;
import com.dratefen.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RegisterTest {
	@Before
	public void setUp() throws Exception {
		TestSupport.setUp();
	}

	@Test
	public void registerThenLogin() throws Exception {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login.findViewById(R.id.l_register_shop).performClick();
		Intent toRegister = shadowOf(login).getNextStartedActivity();
		assertEquals(RegisterActivity.class.getName(), toRegister.getComponent().getClassName());
		RegisterActivity reg = Robolectric.buildActivity(RegisterActivity.class, toRegister).setup().get();
		Spinner spinner = (Spinner) reg.findViewById(R.id.sp_merchant_dictionary);
		long end = System.currentTimeMillis() + 10000;
		while (spinner.getAdapter() == null && System.currentTimeMillis() < end) {
			TestSupport.idleFor(50);
		}
		assertNotNull(spinner.getAdapter());
		assertTrue(spinner.getAdapter().getCount() > 0);
		spinner.setSelection(1);
		TestSupport.idleFor(100);
		String name = TestSupport.newAccountName();
		((EditText) reg.findViewById(R.id.et_username_sellerlogin)).setText(name);
		((EditText) reg.findViewById(R.id.et_userpass_sellerlogin)).setText("secret1");
		((EditText) reg.findViewById(R.id.et_userdeviceno_sellerlogin)).setText("13912345678");
		((CheckBox) reg.findViewById(R.id.checkbox_sellerlogin_agreement)).setChecked(true);
		((Button) reg.findViewById(R.id.tv_myaccount_button_sub)).performClick();
		Intent back = TestSupport.awaitStarted(reg, 15000);
		assertEquals(LoginActivity.class.getName(), back.getComponent().getClassName());
		assertNotNull(TestSupport.login(name, "secret1"));
	}
}
