/*
 * Saves the activity's sell sheet. When a sheet type is set, it posts the sheet to the sale API if
 * the network is up, then passes the result, which is null when offline, to the local sell-sheet
 * database.
 */
package com.dratefen.purchase;

import android.text.TextUtils;

import com.dratefen.business.common.HttpResultObject;
import com.dratefen.business.database.MSellSheetDB;
import com.dratefen.bussiness.api.SaleApi;
import com.dratefen.utils.NetworkUtils;

final class BarcodeSaleRunnable
  implements Runnable
{
  final PurchaseBarcode activity;

  BarcodeSaleRunnable(PurchaseBarcode activity) {
    this.activity = activity;
  }

  public final void run()
  {
    if (!TextUtils.isEmpty(this.activity.sheetType))
    {
      HttpResultObject result = NetworkUtils.isNetworkAvailable(this.activity) ? SaleApi.Api(this.activity.getApplicationContext()).addSale(this.activity.sellSheet) : null;
      MSellSheetDB.getInstance(this.activity).operDB("create_product", result, this.activity.sellSheet);
    }
    // Code 2 is sent whether or not anything was saved.
    this.activity.handler.sendEmptyMessageDelayed(2, 1L);
  }
}
