/*
 * Handles a tap on a fee row: it opens the input panel, shows the delete button and loads that
 * row's amount and reference number into the edit fields. The row comes from paySheetItems when
 * tableName is "payment" or from receiptSheetItems when it is "payee". The tapped position is
 * stored in selectedIndex so later edit or delete actions know which row is meant.
 */
package com.dratefen.purchase;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.dratefen.business.data.MFPaySheetItem;
import com.dratefen.business.data.MFReceiptSheetItem;

import java.math.BigDecimal;

//具体费用的点击事件
final class PayItemClickListener implements AdapterView.OnItemClickListener {
    final CostManagerPayment costManagerPayment;

    PayItemClickListener(CostManagerPayment costManagerPayment) {
		this.costManagerPayment = costManagerPayment;
	}

	@Override
    public void onItemClick(AdapterView<?> parent, View v, final int position,
                            long id) {
        costManagerPayment.showInput();
        // Both fields are cleared first so that a row without a reference number does not keep the
        // text of the previously tapped row.
        costManagerPayment.amountEdit.setText("");
        costManagerPayment.refNoText.setText("");
        costManagerPayment.deleteButton.setVisibility(View.VISIBLE);
        // The position indexes the chosen list directly, so get throws if the adapter and the list
        // have different lengths.
        costManagerPayment.selectedIndex = position;
        // With any other tableName, both fields stay empty.
        if (costManagerPayment.tableName.equals("payment")) {
            // 付款
            MFPaySheetItem pl = costManagerPayment.paySheetItems
                    .get(position);
            if (!TextUtils.isEmpty(String.valueOf(pl.getPType()))) {
                // The amount goes through BigDecimal.toPlainString so it shows without exponent
                // notation; an AMTAcc whose string form is 1.0E7 appears as 10000000.
                costManagerPayment.amountEdit.setText(new BigDecimal(String
                        .valueOf("" + pl.getAMTAcc())).toPlainString());
            }
            if (!TextUtils.isEmpty(pl.getREFSNUM())) {
                costManagerPayment.refNoText.setText(pl.getREFSNUM());
            }

        } else if (costManagerPayment.tableName.equals("payee")) {
            // 收款
            MFReceiptSheetItem rl = costManagerPayment.receiptSheetItems
                    .get(position);
            if (!TextUtils.isEmpty(String.valueOf(rl.getPType()))) {
                costManagerPayment.amountEdit.setText(new BigDecimal(String
                        .valueOf("" + rl.getAMTAcc())).toPlainString());
            }
            if (!TextUtils.isEmpty(rl.getREFSNUM())) {
                costManagerPayment.refNoText.setText(rl.getREFSNUM());
            }
        }
    }

}
