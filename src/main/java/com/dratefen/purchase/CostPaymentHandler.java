package com.dratefen.purchase;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import java.util.ArrayList;

/**
 * Codes: 1 start loading, 2 saved (success toast and next payment number), 4 store tip, 5
 * reference amount error, 1212 pay-type names from PayTypeLoader.
 */
final class CostPaymentHandler extends Handler {
    final CostManagerPayment costManagerPayment;

    CostPaymentHandler(CostManagerPayment costManagerPayment) {
		this.costManagerPayment = costManagerPayment;
	}

	@Override
    public void handleMessage(final Message message) {
        switch (message.what) {
            case 1:
                costManagerPayment.beginLoading();
                break;

            case 2:
                costManagerPayment.isLoaded();
                Toast
                        .makeText(costManagerPayment.context,
                                R.string.common_savebase_succeed,
                                Toast.LENGTH_LONG).show();
                // The payment number is refreshed only after a save message, so the next entry
                // gets a new number.
                costManagerPayment.setPaymentNumber();
                break;

            case 4:
                Toast
                        .makeText(costManagerPayment.context,
                                R.string.purchase_for_store_tip,
                                Toast.LENGTH_LONG).show();
                break;

            case 5:
                costManagerPayment.isLoaded();
                Toast
                        .makeText(costManagerPayment.context,
                                R.string.costpayment_refamount_error,
                                Toast.LENGTH_LONG).show();
                break;

            case 1212:
                costManagerPayment.isLoaded();
                // message.obj must be an ArrayList of names, in the same order as payTypes.
                costManagerPayment.setCostPayment((ArrayList<String>) message.obj);
                break;
        }
    }
}
