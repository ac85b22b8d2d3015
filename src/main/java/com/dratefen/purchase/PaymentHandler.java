/*
 * Runs the UI steps that the Payment screen's save flow asks for. 1 shows loading, 4 reports no
 * network, and 5 hides loading and reports a failed save.
 */
package com.dratefen.purchase;

import com.dratefen.R;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

final class PaymentHandler extends Handler {
	final Payment payment;

	PaymentHandler(Payment payment) {
		super();
		this.payment = payment;
	}

	@Override
	public final void handleMessage(Message message) {
		switch (message.what) {
		case 1: {
			Payment.showLoading(this.payment);
			break;
		}
		// 2 follows a save: it hides loading, shows a long toast and clears the sheet.
		case 2: {
			Payment.hideLoading(this.payment);
			Toast.makeText(this.payment, R.string.save_success, Toast.LENGTH_LONG).show();
			Payment.resetSheet(this.payment);
			break;
		}
		case 4: {
			Toast.makeText(this.payment, R.string.no_network, Toast.LENGTH_LONG).show();
			break;
		}
		// PaymentSaveTask and ReceiptSaveTask send 2, never 5.
		case 5: {
			Payment.hideLoading(this.payment);
			Toast.makeText(this.payment, R.string.save_fail, Toast.LENGTH_LONG).show();
			break;
		}
		}

		return;
	}
}
