/*
 * Handles the three choices of the Bluetooth print dialog on a PurchaseDetail. Choice 0 asks the
 * system to turn Bluetooth on, or starts the print service. Choice 1 opens DeviceListActivity to
 * pick a printer. Choice 2 builds the receipt and prints it. The two launched activities report
 * back to PurchaseDetail under request codes 2 and 1.
 */
package com.dratefen.purchase;

import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.dratefen.bluetoothprint.DeviceListActivity;

/* bluetooth printing */
final class BluetoothPrintDialogListener implements DialogInterface.OnClickListener {
		
		final PurchaseDetail detail;
		
		BluetoothPrintDialogListener(PurchaseDetail purchaseDetail) {
			this.detail = purchaseDetail;
		}
		
		public final void onClick(DialogInterface dialog, int which) {
			if (which == 0) { /* enable bluetooth */
				if (!detail.bluetoothAdapter.isEnabled()) {
					Intent intent = new Intent(
							android.bluetooth.BluetoothAdapter.ACTION_REQUEST_ENABLE);
					detail.startActivityForResult(intent, 2);
				} else if (PurchaseDetail.bluetoothService == null) {
					detail.setupBluetoothService();
				}
			} else if (which == 1) { /* specify printer */
				
				if (detail.bluetoothAdapter.isEnabled()) {
					Intent intent = new Intent(detail,
							DeviceListActivity.class);
					detail.startActivityForResult(intent, 1);
				}
			}else if(which == 2){ /* print */
				detail.prepareReceipt();
				
				String data = detail.receiptHeader + detail.receiptBody + detail.receiptFooter;
				
				if (!TextUtils.isEmpty(data)) {
					Log.i("蓝牙打印", data);
					detail.printReceipt(data);
				}
			}
		}
		
	}
