/*
 * Saves the quick-entry sheet off the main thread, and only after buildSheet succeeds. It then
 * sends code 1 to show the saving state and submits the purchase or sale sheet to the server API
 * when a network is available. The server result, or null when offline, is passed with the sheet
 * to the local database's operDB under "create_product". Finally it sends code 2 so the handler
 * resets the form.
 */
package com.dratefen.purchase;

import android.text.TextUtils;
import android.util.Log;

import com.dratefen.business.common.HttpResultObject;
import com.dratefen.business.data.MPurchaseSheetItem;
import com.dratefen.business.database.MPurchaseSheetDB;
import com.dratefen.business.database.MSellSheetDB;
import com.dratefen.bussiness.api.PurchaseSheetApi;
import com.dratefen.bussiness.api.SaleApi;
import com.dratefen.utils.NetworkUtils;

import java.util.List;

final class SaveSheetRunnable implements Runnable {
    final PurchaseQuilk purchaseQuilk;

    SaveSheetRunnable(PurchaseQuilk purchaseQuilk) {
		this.purchaseQuilk = purchaseQuilk;
	}

	@Override
    public void run() {
        // When buildSheet returns false, no message is sent, so the screen never enters its saving
        // state.
        if (purchaseQuilk.buildSheet()) {
            // These 1 ms delayed sends all go to the same handler, so code 1 is processed before
            // code 2.
            purchaseQuilk.handler.sendEmptyMessageDelayed(1, 1);
            // An empty tableName, or one that is neither of the two known values, skips the save
            // but still reaches the code 2 send below.
            if (!TextUtils.isEmpty(purchaseQuilk.tableName)) {
                if (purchaseQuilk.tableName.equals("MPurchaseSheet")) {
                    final List<MPurchaseSheetItem> tempItems = purchaseQuilk.purchaseSheet.SheetItems;
                    purchaseQuilk.purchaseSheet.SheetItems = tempItems;

                    // This stays null without a network, and operDB is called in both cases.
                    HttpResultObject  resultObject = null;
                    if (NetworkUtils.isNetworkAvailable(purchaseQuilk)) {
                        resultObject = PurchaseSheetApi.Api(
                                purchaseQuilk.getApplicationContext())
                                .addPurchase(purchaseQuilk.purchaseSheet);
                    }

                    Log.i("mobon", "mobon: "
                            + purchaseQuilk.purchaseSheet.ModifiedOn);

                    MPurchaseSheetDB.getInstance(purchaseQuilk).operDB(
                            "create_product", resultObject, purchaseQuilk.purchaseSheet);
                    purchaseQuilk.handler.sendEmptyMessageDelayed(2, 1);

                } else if (purchaseQuilk.tableName.equals("MSellSheet")) {
                    HttpResultObject  resultObject = null;
                    if (NetworkUtils.isNetworkAvailable(purchaseQuilk)) {
                        resultObject = SaleApi.Api(
                                purchaseQuilk.getApplicationContext()).addSale(
                                purchaseQuilk.sellSheet);
                    }
                    MSellSheetDB
                            .getInstance(purchaseQuilk).operDB(
                                    "create_product", resultObject, purchaseQuilk.sellSheet);
                }
            }
            purchaseQuilk.handler.sendEmptyMessageDelayed(2, 1);
        }
    }

}
