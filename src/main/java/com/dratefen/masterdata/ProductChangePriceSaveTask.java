/*
 * Saves a changed stock quantity as a stock-in or stock-out sheet. The sheet is sent to the server
 * when the network is up and recorded in the local sheet database in both outcomes. If the typed
 * quantity equals the stored one, the activity just finishes. Otherwise code 1 shows progress and
 * one sheet is built, with a single item for the difference at the inventory cost price. It
 * carries both the plain and the L-prefixed store and product ids. Code 2 is sent after the local
 * write returns.
 */
package com.dratefen.masterdata;

import android.text.TextUtils;

import com.dratefen.business.common.HttpResultObject;
import com.dratefen.business.data.MStockInSheet;
import com.dratefen.business.data.MStockInSheetItem;
import com.dratefen.business.data.MStockOutSheet;
import com.dratefen.business.data.MStockOutSheetItem;
import com.dratefen.business.database.MStockInSheetDB;
import com.dratefen.business.database.MStockOutSheetDB;
import com.dratefen.bussiness.api.MStockInSheetApi;
import com.dratefen.bussiness.api.MStockOutSheetApi;
import com.dratefen.utils.CommonUtils;
import com.dratefen.utils.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

final class ProductChangePriceSaveTask
  implements Runnable
{
  ProductChangePriceSaveTask(ProductChangePrice activity)
  {
    this.activity = activity;
  }
  
  public final void run()
  {
    HttpResultObject result = null;
    // An empty field does nothing: no sheet is written, no message is sent and the activity stays
    // open. Non-numeric text is ignored in the same way.
    if (!TextUtils.isEmpty(this.activity.quantityInput.getText().toString()))
    {
      double qty;
      try {
        qty = Double.valueOf(this.activity.quantityInput.getText().toString()).doubleValue();
      } catch (NumberFormatException e) {
        return;
      }
      // Exact double comparison. An unchanged value closes the screen with no sheet, no message
      // and no result set here.
      if (qty == this.activity.inventoryView.getQty()) {
        this.activity.finish();
      } else {
        // Progress is shown only once the quantity is known to differ, since the equal case
        // finishes at once.
        this.activity.handler.sendEmptyMessageDelayed(1, 1L);
        System.out.println("---qty---" + qty + "-------inventoryView.getQty()------" + this.activity.inventoryView.getQty());
        // Example: stored 10 and typed 12 gives a stock-in item of 2; typed 7 gives a stock-out
        // item of 3. A negative entry such as -1 is also accepted and gives a stock-out of 11.
        if (qty - this.activity.inventoryView.getQty() > 0.0D)
        {
          MStockInSheet stInSheet = new MStockInSheet();
          stInSheet.setSDAY(CommonUtils.getCurrentDate());
          stInSheet.setMerchantID(this.activity.account.getMerchantID());
          stInSheet.setStoreID(this.activity.inventoryView.getStoreID());
          stInSheet.LStoreID = this.activity.inventoryView.getLStoreID();
          stInSheet.setCreatedOn(CommonUtils.getCurrentDateTime());
          stInSheet.setCreatedBy(this.activity.account.getAccount());
          stInSheet.setModifiedOn(CommonUtils.getCurrentDateTime());
          stInSheet.setModifiedBy(this.activity.account.getAccount());
          stInSheet.setStatus("Y");
          stInSheet.IsValid = "Y";
          stInSheet.setIsTpl(false);
          // In-type "O" here, where ProductChangePrice1SaveTask uses "P". The stock-out branch
          // sets OutType to "O" instead.
          stInSheet.setInType("O");
          
          List<MStockInSheetItem> stInItems = new ArrayList();
          MStockInSheetItem stInItem = new MStockInSheetItem();
          stInItem.setProductID(this.activity.inventoryView.getProductID());
          stInItem.LProductID = this.activity.inventoryView.getLProductID();
          stInItem.setQuantity(qty - this.activity.inventoryView.getQty());
          // Priced at the cost price, not at getPrice as in ProductChangePrice1SaveTask.
          stInItem.setPrice(this.activity.inventoryView.getPriceCost());
          stInItems.add(stInItem);
          
          stInSheet.setSheetItems(stInItems);
          // Offline, no server call is made and result stays null.
          if (NetworkUtils.isNetworkAvailable(this.activity)) {
            result = MStockInSheetApi.Api(this.activity).addmMStockInSheet(stInSheet);
          }
          // Both branches do the same thing. The sheet and the possibly null result go to operDB
          // with "create_product", then code 2 follows. So the user sees success whether the sheet
          // reached the server or only the local database.
          if (result != null)
          {
            MStockInSheetDB.getInstance(this.activity).operDB("create_product", result, stInSheet);
            this.activity.handler.sendEmptyMessageDelayed(2, 1L);
          }
          else
          {
            MStockInSheetDB.getInstance(this.activity).operDB("create_product", result, stInSheet);
            this.activity.handler.sendEmptyMessageDelayed(2, 1L);
          }
        }
        else
        {
          MStockOutSheet symbol = new MStockOutSheet();
          symbol.setSDAY(CommonUtils.getCurrentDate());
          symbol.setMerchantID(this.activity.account.getMerchantID());
          symbol.setStoreID(this.activity.inventoryView.getStoreID());
          symbol.LStoreID = this.activity.inventoryView.getLStoreID();
          symbol.setCreatedOn(CommonUtils.getCurrentDateTime());
          symbol.setCreatedBy(this.activity.account.getAccount());
          symbol.setModifiedOn(CommonUtils.getCurrentDateTime());
          symbol.setModifiedBy(this.activity.account.getAccount());
          symbol.setStatus("Y");
          symbol.IsValid = "Y";
          symbol.setIsTpl(false);
          symbol.OutType = "O";
          List<MStockOutSheetItem> items = new ArrayList();
          MStockOutSheetItem item = new MStockOutSheetItem();
          
          item.setProductID(this.activity.inventoryView.getProductID());
          item.LProductID = this.activity.inventoryView.getLProductID();
          item.setQuantity(this.activity.inventoryView.getQty() - qty);
          
          item.setPrice(this.activity.inventoryView.getPriceCost());
          items.add(item);
          
          symbol.setSheetItems(items);
          if (NetworkUtils.isNetworkAvailable(this.activity)) {
            result = MStockOutSheetApi.Api(this.activity).addmMStockOutSheet(symbol);
          }
          // As in the stock-in branch, a null result still reaches operDB and still sends code 2.
          if (result != null)
          {
            MStockOutSheetDB.getInstance(this.activity).operDB("create_product", result, symbol);
            this.activity.handler.sendEmptyMessageDelayed(2, 1L);
          }
          else
          {
            MStockOutSheetDB.getInstance(this.activity).operDB("create_product", result, symbol);
            this.activity.handler.sendEmptyMessageDelayed(2, 1L);
          }
        }
      }
    }
  }
  
  final ProductChangePrice activity;
}
