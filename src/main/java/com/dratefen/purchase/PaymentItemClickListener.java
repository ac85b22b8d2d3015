/*
 * Loads a tapped sheet line into the Payment input form. It switches to input mode, clears the
 * amount and reference fields, shows the delete button and keeps the position in selectedIndex.
 * The line comes from paymentItems or receiptItems according to the table name. Its amount and
 * REFSNUM fill the fields when they are present.
 */
package com.dratefen.purchase;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.dratefen.business.data.MFPaySheetItem;
import com.dratefen.business.data.MFReceiptSheetItem;
import com.dratefen.utils.CommonUtils;

import java.math.BigDecimal;

final class PaymentItemClickListener implements AdapterView.OnItemClickListener {
	final Payment payment;

	PaymentItemClickListener(Payment payment) {
		this.payment = payment;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		this.payment.showInputMode();
		this.payment.amountEdit.setText("");
		this.payment.refNoView.setText("");
		this.payment.deleteButton.setVisibility(View.VISIBLE);
		this.payment.selectedIndex = position;
		if (this.payment.tableName.equals("payment")) {
			MFPaySheetItem item = this.payment.paymentItems.get(position);
			if (!TextUtils.isEmpty(String.valueOf(item.getPType()))) {
				this.payment.amountEdit
						.setText(new BigDecimal(CommonUtils
								.roundTo2Decimals(item.getAMTAcc()))
								.toPlainString());
			}

			if (!TextUtils.isEmpty(item.getREFSNUM())) {
				this.payment.refNoView.setText(item.getREFSNUM());
			}
		} else {
			// Any other table name leaves both fields empty.
			if (this.payment.tableName.equals("payee")) {
				MFReceiptSheetItem item = this.payment.receiptItems.get(position);
				if (!TextUtils.isEmpty(String.valueOf(item.getPType()))) {
					this.payment.amountEdit.setText(new BigDecimal(
							CommonUtils.roundTo2Decimals(item.getAMTAcc()))
							.toPlainString());
				}

				if (!TextUtils.isEmpty(item.getREFSNUM())) {
					this.payment.refNoView.setText(item.getREFSNUM());
				}
			}
		}

		return;
	}
}
