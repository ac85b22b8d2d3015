package com.dratefen.purchase;

import static com.dratefen.purchase.SheetFixture.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.widget.Button;

import com.dratefen.R;
import com.dratefen.bluetoothprint.BluetoothPrintService;
import com.dratefen.bluetoothprint.DeviceListActivity;
import com.dratefen.business.data.MPurchaseSheet;
import com.dratefen.business.data.MPurchaseSheetItem;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Printing a sheet from its detail screen over Bluetooth: turn Bluetooth on, pick the printer,
 * connect, print. The printer is a device; this runs against Robolectric's Bluetooth shadows.
 */
@RunWith(RobolectricTestRunner.class)
public class PrintTest {
	@After
	public void disconnect() {
		if (PurchaseDetail.bluetoothService != null) {
			PurchaseDetail.bluetoothService.stop();
		}
	}

	@Test
	public void receiptPrintsOnThePickedPrinter() throws Exception {
		MPurchaseSheet sheet = new MPurchaseSheet();
		sheet.SNUM = "PX-20240506-0001";
		sheet.SDAY = "2024-05-06";
		sheet.BPartnerName = "供应商甲";
		sheet.AMTAcc = 10;
		sheet.AMTAct = 10;
		MPurchaseSheetItem line = new MPurchaseSheetItem();
		line.ProductName = "奶粉";
		line.Quantity = 2;
		line.Price = 5;
		line.Amount = 10;
		sheet.SheetItemViews.add(line);
		PurchaseDetail d = start(PurchaseDetail.class, new Intent(ctx(), PurchaseDetail.class).putExtra("pst", sheet)
				.putExtra("histype", "MPurchaseSheet"));
		Button print = d.findViewById(R.id.logout_button);
		assertEquals("打印", print.getText().toString());

		choose(d, 0); // 打开蓝牙
		Intent enable = shadowOf(d).getNextStartedActivityForResult().intent;
		assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, enable.getAction());
		shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
		shadowOf(d).receiveResult(enable, Activity.RESULT_OK, null);
		assertNotNull(PurchaseDetail.bluetoothService);

		choose(d, 1); // 选择打印机
		Intent devices = shadowOf(d).getNextStartedActivityForResult().intent;
		assertEquals(DeviceListActivity.class.getName(), devices.getComponent().getClassName());
		shadowOf(d).receiveResult(devices, Activity.RESULT_OK,
				new Intent().putExtra(DeviceListActivity.EXTRA_DEVICE_ADDRESS, "00:11:22:AA:BB:CC"));
		await("connected", () -> "已连接-打印".equals(print.getText().toString()));
		assertEquals(BluetoothPrintService.STATE_CONNECTED, PurchaseDetail.bluetoothService.getState());

		choose(d, 2); // 打印
		await("printed", () -> "打印完毕".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(d.receiptHeader, d.receiptHeader.contains("PX-20240506-0001") && d.receiptHeader.contains("供应商甲"));
		assertEquals("奶粉\n2.0 x 5.0 = 10.0\n", d.receiptBody);
	}

	private static void choose(PurchaseDetail d, int item) {
		click(d, R.id.logout_button);
		shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(item);
	}
}
