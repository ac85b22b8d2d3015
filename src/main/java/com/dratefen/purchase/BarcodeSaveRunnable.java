/*
 * Saves the activity's purchase sheet when a sheet type is set. The sheet goes to the purchase API
 * only if the network is available; then the API result, or null when offline, is handed to the
 * local purchase-sheet database together with the sheet.
 */
package com.dratefen.purchase;

import android.text.TextUtils;
import android.util.Log;

import com.dratefen.business.common.HttpResultObject;
import com.dratefen.business.database.MPurchaseSheetDB;
import com.dratefen.bussiness.api.PurchaseSheetApi;
import com.dratefen.utils.NetworkUtils;

final class BarcodeSaveRunnable
  implements Runnable
{
  final PurchaseBarcode activity;

  BarcodeSaveRunnable(PurchaseBarcode activity) {
    this.activity = activity;
  }

  public final void run()
  {
    if (!TextUtils.isEmpty(this.activity.sheetType))
    {
      HttpResultObject result = null;
      if (NetworkUtils.isNetworkAvailable(this.activity))
      {
        result = PurchaseSheetApi.Api(this.activity.getApplicationContext()).addPurchase(this.activity.purchaseSheet);
        Log.i("httpobj>>>>>>>>>>>>>>>>", String.valueOf(result));
      }
      MPurchaseSheetDB.getInstance(this.activity).operDB("create_product", result, this.activity.purchaseSheet);
      Log.i("httpobj>>>>>>>>>>>>>>>>", "httpobj>>>>>>>>>>>>>>>>");
      // Unlike the sale task, this sends code 2 only when a sheet type was set.
      this.activity.handler.sendEmptyMessageDelayed(2, 1L);
    }
  }
}
