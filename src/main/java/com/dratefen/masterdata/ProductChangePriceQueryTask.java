/*
 * Reads one product's inventory line in one store from the local ProductDB, not the server, and
 * reports it through the activity's handler. It sends code 1 to show progress. It then sends code
 * 12 with the first row when that row's name is non-empty, and code 13 otherwise.
 */
package com.dratefen.masterdata;

import android.os.Message;
import android.text.TextUtils;

import com.dratefen.business.data.M2InventoryView;
import com.dratefen.business.database.ProductDB;
import com.dratefen.business.search.InventoryProductSearch;

import java.util.List;

final class ProductChangePriceQueryTask
  implements Runnable
{
  ProductChangePriceQueryTask(ProductChangePrice activity)
  {
    this.activity = activity;
  }
  
  public final void run()
  {
    this.activity.handler.sendEmptyMessageDelayed(1, 1L);
    
    InventoryProductSearch search = new InventoryProductSearch();
    search.MerchantID = this.activity.account.getMerchantID();
    // PageIndex and PageSize take the activity's mode and msgUpdate values and go straight into
    // the database query.
    search.PageIndex = this.activity.mode;
    search.PageSize = this.activity.msgUpdate;
    // Both the plain and the L-prefixed store and product ids are set, and all four are passed to
    // GetProductsByStoreAndProduct.
    search.StoreID = this.activity.store.StoreID;
    search.LStoreID = this.activity.store.LStoreID;
    search.ProductID = this.activity.inventoryView.getProductID();
    search.LProductID = this.activity.inventoryView.getLProductID();
    
    List<M2InventoryView> inventoryViews = ProductDB.getInstance(this.activity).GetProductsByStoreAndProduct(search.MerchantID, search.LStoreID, search.StoreID, search.LProductID, search.ProductID, search.PageIndex, search.PageSize);
    // A null list, an empty list, a null first row and a row with an empty name all lead to the
    // same code 13.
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
  
  final ProductChangePrice activity;
}
