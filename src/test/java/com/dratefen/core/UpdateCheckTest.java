package com.dratefen.core;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Environment;

import com.dratefen.TestSupport;
import com.dratefen.act.Mcs2;
import com.dratefen.update.UpdateChecker;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;

/** The update check (UpdateChecker, MCSAppEditioinHandler/GetNewApk) that follows the menu's sync; the app is 1.0. */
@RunWith(RobolectricTestRunner.class)
public class UpdateCheckTest {
	@Before
	public void setUp() throws Exception {
		TestSupport.setUp();
	}

	@After
	public void tearDown() {
		System.clearProperty("shopserver.apk.edition");
		System.clearProperty("shopserver.apk.force");
	}

	private static String updateTitle() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		return dialog == null ? null : String.valueOf(shadowOf(dialog).getTitle());
	}

	@Test
	public void onlyANewerServerVersionShowsTheUpdateDialog() throws Exception {
		System.setProperty("shopserver.apk.edition", "1.1");
		Mcs2 mcs = MenuTestSupport.openMenu("6109939", "1");
		// the sync at the menu's start ends with the check
		MenuTestSupport.await(() -> "发现新版本: V1.1".equals(updateTitle()), 10000);

		for (String edition : new String[] { "1.0", "0.9" }) {
			ShadowAlertDialog.reset();
			System.setProperty("shopserver.apk.edition", edition);
			new UpdateChecker(mcs, null).checkUpdate();
			TestSupport.idleFor(1500);
			assertNull(edition, updateTitle());
		}
		for (String edition : new String[] { "1.10", "2.0", "10.0" }) {
			System.setProperty("shopserver.apk.edition", edition);
			new UpdateChecker(mcs, null).checkUpdate();
			MenuTestSupport.await(() -> ("发现新版本: V" + edition).equals(updateTitle()), 10000);
		}
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
	}

	@Test
	public void aDownloadThatIsNoPackageOfTheAppLeavesTheAppRunning() throws Exception {
		System.setProperty("shopserver.apk.edition", "1.1");
		Mcs2 mcs = MenuTestSupport.openMenu("6109939", "1");
		MenuTestSupport.await(() -> "发现新版本: V1.1".equals(updateTitle()), 10000);
		AlertDialog update = ShadowAlertDialog.getLatestAlertDialog();
		update.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		MenuTestSupport.await(() -> ShadowAlertDialog.getLatestAlertDialog() != update, 10000);
		AlertDialog progress = ShadowAlertDialog.getLatestAlertDialog();

		// the server has no package there; the download ends with what it answers instead
		File apk = new File(Environment.getExternalStorageDirectory(), "mcs/1.1");
		MenuTestSupport.await(() -> apk.length() > 0 && !progress.isShowing(), 20000);
		TestSupport.idleFor(1500);
		assertFalse(mcs.isFinishing());
		assertFalse(mcs.isDestroyed());
	}

	@Test
	public void aForcedUpdateTurnedDownClosesTheApp() throws Exception {
		System.setProperty("shopserver.apk.edition", "1.1");
		System.setProperty("shopserver.apk.force", "Y");
		Mcs2 mcs = MenuTestSupport.openMenu("6109939", "1");
		MenuTestSupport.await(() -> "发现新版本: V1.1".equals(updateTitle()), 10000);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		MenuTestSupport.await(mcs::isFinishing, 5000);
	}
}
