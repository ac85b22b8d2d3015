/*
 * Turns numeric message codes from background work into UI changes on the CostManagerPayment
 * screen, running on the handler's thread. The codes show or hide the progress indicator, show
 * toasts, clear the entry sheet and bind loaded pay-type names. PayTypeLoader sends code 1212 with
 * an ArrayList<String> of names in payTypes order, or code 2 when its query returns null. A code
 * not listed in the switch has no effect.
 */
package com.dratefen.purchase;


import com.dratefen.R;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import java.util.ArrayList;

/**
 * Codes: 1 start loading, 2 saved (success toast and cleared sheet), 4 store tip, 5
 * reference amount error, 1212 pay-type names from PayTypeLoader.
 */
final class CostPaymentHandler extends Handler {
    /**
     * This is the screen whose context and static helpers every case uses, and it is held for the
     * handler's whole lifetime.
     */
    final CostManagerPayment costManagerPayment;

    CostPaymentHandler(CostManagerPayment costManagerPayment) {
		this.costManagerPayment = costManagerPayment;
	}

	@Override
    public void handleMessage(final Message message) {
        switch (message.what) {
            case 1:
                CostManagerPayment.showProgress(costManagerPayment);
                break;

            case 2:
                CostManagerPayment.hideProgress(costManagerPayment);
                Toast
                        .makeText(costManagerPayment.context,
                                R.string.common_savebase_succeed,
                                Toast.LENGTH_LONG).show();
                // The sheet is cleared only after a save message, so the next entry starts
                // empty.
                CostManagerPayment.clearSheet(costManagerPayment);
                break;

            case 4:
                Toast
                        .makeText(costManagerPayment.context,
                                R.string.purchase_for_store_tip,
                                Toast.LENGTH_LONG).show();
                break;

            // The progress indicator is hidden first so that the screen becomes usable again after
            // the reference-amount error toast.
            case 5:
                CostManagerPayment.hideProgress(costManagerPayment);
                Toast
                        .makeText(costManagerPayment.context,
                                R.string.costpayment_refamount_error,
                                Toast.LENGTH_LONG).show();
                break;

            case 1212:
                CostManagerPayment.hideProgress(costManagerPayment);
                // The cast of message.obj is unchecked, so a sender must put an ArrayList<String>
                // there, as PayTypeLoader does; any other object type throws ClassCastException on
                // this thread.
                CostManagerPayment.bindPayTypes(costManagerPayment, (ArrayList<String>) message.obj);
                break;
        }
    }
}
