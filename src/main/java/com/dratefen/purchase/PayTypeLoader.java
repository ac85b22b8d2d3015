/*
 * Loads pay types for the account's merchant off the main thread and hands the result to the
 * screen's handler. It stores the query result in costManagerPayment.payTypes and builds a list of
 * names in the same order. It then sends code 1212 with those names; if the query returns null, it
 * posts a failure toast and sends code 2 instead.
 */
package com.dratefen.purchase;

import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.dratefen.business.data.PayType;
import com.dratefen.business.database.PayTypeDB;

import java.util.ArrayList;

final class PayTypeLoader implements Runnable {
    final CostManagerPayment costManagerPayment;

    PayTypeLoader(CostManagerPayment costManagerPayment) {
		this.costManagerPayment = costManagerPayment;
	}

	@Override
    public void run() {
        // Prepared for this worker thread. The looper is quit just before Looper.loop below, so
        // run() returns once the load is done.
        Looper.prepare();
        // payTypes is written on this thread and read later on the handler's thread; the 1212
        // message is sent only after the name list is fully built.
        costManagerPayment.payTypes = PayTypeDB.getInstance(costManagerPayment.context)
                .GetPayTypeByUmerchant(costManagerPayment.account.MerchantID, 1, 100);
        if (costManagerPayment.payTypes != null) {
            final ArrayList<String> cps = new ArrayList<>();

            for (int i = 0; i < costManagerPayment.payTypes.size(); i++) {
                // Names keep the list order so indexes match payTypes.
                cps.add(costManagerPayment.payTypes.get(i).Name);
            }
            Message message = new Message();
            message.what = 1212;
            message.obj = cps;
            costManagerPayment.handler.sendMessage(message);
        } else {
            costManagerPayment.handler.post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(costManagerPayment.context, "获取费用项失败!", Toast.LENGTH_LONG).show();
                }
            });
            // In CostPaymentHandler, code 2 hides the progress indicator, so the failure path does
            // not leave the screen in its loading state.
            costManagerPayment.handler.sendEmptyMessage(2);
        }
        Looper.myLooper().quit();
        Looper.loop();
    }
}
