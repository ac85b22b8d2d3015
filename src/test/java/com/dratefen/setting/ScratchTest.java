package com.dratefen.setting;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.dratefen.TestSupport;
import com.dratefen.business.data.M2Account;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = RealTabActivityShadow.class, qualifiers = "w360dp-h640dp")
public class ScratchTest {
	@Before
	public void setUp() throws Exception {
		TestSupport.setUp();
	}

	static void shot(Activity a, String name) throws Exception {
		TestSupport.idleFor(300);
		View root = a.getWindow().getDecorView();
		Bitmap bmp = Bitmap.createBitmap(360 * 2, 640 * 2, Bitmap.Config.ARGB_8888);
		root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 720, 1280);
		root.draw(new Canvas(bmp));
		try (FileOutputStream out = new FileOutputStream("/tmp/shot_" + name + ".png")) { bmp.compress(Bitmap.CompressFormat.PNG, 100, out); }
	}

	@Test
	public void open() throws Exception {
		M2Account shop = SettingTestSupport.newShop();
		shot(SettingTestSupport.start(MainSetting.class), "main");
		shot(SettingTestSupport.start(ManageAuth.class), "auth");
		shot(SettingTestSupport.start(RegisterStaff.class, new android.content.Intent(TestSupport.context(), RegisterStaff.class).putExtra("type", "staff")), "reg");
		M2Account a = new M2Account(); a.Account = "x"; a.UserID = 5;
		authEmployeeSetting1 s = SettingTestSupport.start(authEmployeeSetting1.class, new android.content.Intent(TestSupport.context(), authEmployeeSetting1.class).putExtra("M2Account", a));
		shot(s, "emp");
		shot(SettingTestSupport.start(authRoleList.class), "roles");
		shot(SettingTestSupport.start(CommonUseSetting.class), "common");
	}
}
