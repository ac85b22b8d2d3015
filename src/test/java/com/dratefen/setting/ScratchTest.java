package com.dratefen.setting;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dratefen.TestSupport;
import com.dratefen.business.data.M2Account;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = RealTabActivityShadow.class)
public class ScratchTest {
	@Before
	public void setUp() throws Exception {
		TestSupport.setUp();
	}

	@Test
	public void open() throws Exception {
		SettingTestSupport.newShop();
		M2Account a = new M2Account();
		a.Account = "x"; a.UserID = 5;
		android.content.Intent in = new android.content.Intent(TestSupport.context(), authEmployeeSetting1.class).putExtra("M2Account", a);
		org.robolectric.android.controller.ActivityController<authEmployeeSetting1> c = Robolectric.buildActivity(authEmployeeSetting1.class, in);
		c.get().setTheme(android.R.style.Theme_Light);
		try { c.create(); } catch (Throwable t) { t.printStackTrace(System.out); }
		print(c.get().getWindow().getDecorView(), "  ");
	}

	static void print(View v, String ind) {
		String s = v.getClass().getSimpleName() + (v.getId() > 0 ? " #" + v.getResources().getResourceEntryName(v.getId()) : "");
		if (v instanceof TextView) s += " '" + ((TextView) v).getText() + "'";
		System.out.println(ind + s);
		if (v instanceof ViewGroup) for (int k = 0; k < ((ViewGroup) v).getChildCount(); k++) print(((ViewGroup) v).getChildAt(k), ind + " ");
	}
}
