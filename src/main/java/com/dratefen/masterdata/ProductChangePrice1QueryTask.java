/*
 * Fetches the current product's inventory line for the activity's store through InventoryCheckApi,
 * off the UI thread, and reports it to the activity's handler. Code 1 is sent first to show
 * progress. Code 12 then carries the first returned M2InventoryView when its name is non-empty.
 * Code 13 is sent in every other case: a null or empty list, a null first element, or an empty
 * name.
 */
package com.dratefen.masterdata;

import android.os.Message;
import android.text.TextUtils;

import com.dratefen.business.data.M2InventoryView;
import com.dratefen.business.search.InventoryProductSearch;
import com.dratefen.bussiness.api.InventoryCheckApi;

import java.util.List;

final class ProductChangePrice1QueryTask
  implements Runnable
{
  ProductChangePrice1QueryTask(ProductChangePrice1 activity)
  {
    this.activity = activity;
  }
  
  public final void run()
  {
    // Posted through the handler because this worker must not touch the dialog itself.
    this.activity.handler.sendEmptyMessageDelayed(1, 1L);
    
    InventoryProductSearch search = new InventoryProductSearch();
    search.MerchantID = this.activity.account.getMerchantID();
    search.PageIndex = this.activity.pageNumber;
    search.PageSize = this.activity.pageSize;
    search.StoreID = this.activity.store.StoreID;
    search.ProductID = this.activity.product.getProductID();
    
    // This call blocks the worker until it returns. Only element 0 of the result is used, even
    // when the page holds more rows.
    List<M2InventoryView> inventoryViews = InventoryCheckApi.Api(this.activity).getInventoryProductData(search, false);
    if ((inventoryViews != null) && (inventoryViews.size() > 0))
    {
      M2InventoryView inventoryView = (M2InventoryView)inventoryViews.get(0);
      if (inventoryView != null)
      {
        if (!TextUtils.isEmpty(inventoryView.getName()))
        {
          Message message = new Message();
          message.what = 12;
          message.obj = inventoryView;
          this.activity.handler.sendMessage(message);
        }
        else
        {
          this.activity.handler.sendEmptyMessageDelayed(13, 1L);
        }
      }
      else {
        this.activity.handler.sendEmptyMessageDelayed(13, 1L);
      }
    }
    else {
      this.activity.handler.sendEmptyMessageDelayed(13, 1L);
    }
  }
  
  final ProductChangePrice1 activity;
}
