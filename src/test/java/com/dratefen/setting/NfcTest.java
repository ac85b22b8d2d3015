package com.dratefen.setting;

import static com.dratefen.setting.SettingTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.nfc.INfcTag;
import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.Ndef;
import android.nfc.tech.TagTechnology;
import android.os.Bundle;
import android.widget.EditText;

import com.dratefen.R;
import com.dratefen.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNfcAdapter;

import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;

/** The NFC screen against Robolectric's NFC adapter and a writable NDEF tag (NFC is a device). */
@RunWith(RobolectricTestRunner.class)
public class NfcTest {
	private NdefMessage written;

	@Before
	public void setUp() throws Exception {
		TestSupport.setUp();
		ShadowNfcAdapter.setNfcHardwareExists(true);
		shadowOf(TestSupport.context().getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
		shadowOf(NfcAdapter.getDefaultAdapter(TestSupport.context())).setEnabled(true);
	}

	/**
	 * An NDEF tag whose tag service takes what is written. Robolectric's connect() of a tag technology
	 * only sets a flag of its own, so the tag is marked connected to NDEF here, as Android's connect()
	 * would.
	 */
	private Tag writableTag() {
		INfcTag service = (INfcTag) Proxy.newProxyInstance(INfcTag.class.getClassLoader(), new Class<?>[] { INfcTag.class },
				(proxy, method, args) -> {
					if (method.getName().equals("ndefWrite")) {
						written = (NdefMessage) args[1];
					}
					Class<?> r = method.getReturnType();
					return r == boolean.class ? Boolean.TRUE : r == int.class ? 0 : null;
				});
		Bundle ndef = new Bundle();
		ndef.putInt(Ndef.EXTRA_NDEF_MAXLENGTH, 1024);
		ndef.putInt(Ndef.EXTRA_NDEF_CARDSTATE, Ndef.NDEF_MODE_READ_WRITE);
		ndef.putInt(Ndef.EXTRA_NDEF_TYPE, Ndef.TYPE_2);
		Tag tag = new Tag(new byte[] { 1, 2, 3, 4 }, new int[] { TagTechnology.NDEF }, new Bundle[] { ndef }, 1, 0L, service);
		tag.setConnectedTechnology(TagTechnology.NDEF);
		return tag;
	}

	@Test
	public void receivedTextReplacesTheBoxAndTheAppMessageIsWrittenToATag() throws Exception {
		ActivityController<NfcActivity> c = Robolectric.buildActivity(NfcActivity.class).setup();
		NfcActivity nfc = c.get();
		ShadowNfcAdapter adapter = shadowOf(nfc.nfcAdapter);
		assertEquals(nfc, adapter.getEnabledActivity());
		assertTrue(adapter.getFilters()[0].hasDataType("text/plain"));

		// a text/plain NDEF message comes in: asked, then shown
		Intent received = new Intent(NfcAdapter.ACTION_NDEF_DISCOVERED).putExtra(NfcAdapter.EXTRA_NDEF_MESSAGES,
				new NdefMessage[] { new NdefMessage(NdefRecord.createMime("text/plain", "进货单 12".getBytes(StandardCharsets.UTF_8))) });
		c.newIntent(received);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals("进货单 12", ((EditText) nfc.findViewById(R.id.text)).getText().toString());

		// write: wait for any tag, then the app's message goes onto it
		nfc.findViewById(R.id.button_write).performClick();
		assertTrue(adapter.getFilters()[0].hasAction(NfcAdapter.ACTION_TAG_DISCOVERED));
		c.newIntent(new Intent(NfcAdapter.ACTION_TAG_DISCOVERED).putExtra(NfcAdapter.EXTRA_TAG, writableTag()));
		assertEquals(nfc.getString(R.string.write_success), toast());
		assertEquals("application/vnd.com.mcs", new String(written.getRecords()[0].getType(), StandardCharsets.UTF_8));
		assertTrue(nfc.isFinishing());
	}
}
