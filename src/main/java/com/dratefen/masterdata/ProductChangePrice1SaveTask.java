/*
 * Turns a typed stock quantity into a stock adjustment posted to the server. A rise over the
 * inventory quantity is sent as a stock-in sheet through MStockInSheetApi, a drop as a stock-out
 * sheet through MStockOutSheetApi. Each sheet has one item for the difference, priced at the
 * inventory price. A non-null result sends code 2, which closes the screen with a result; a null
 * result sends code 5. An unchanged quantity sends nothing and leaves the screen open.
 */
package com.dratefen.masterdata;

import android.text.TextUtils;

import com.dratefen.business.common.HttpResultObject;
import com.dratefen.business.data.MStockInSheet;
import com.dratefen.business.data.MStockInSheetItem;
import com.dratefen.business.data.MStockOutSheet;
import com.dratefen.business.data.MStockOutSheetItem;
import com.dratefen.bussiness.api.MStockInSheetApi;
import com.dratefen.bussiness.api.MStockOutSheetApi;
import com.dratefen.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

final class ProductChangePrice1SaveTask
  implements Runnable
{
  ProductChangePrice1SaveTask(ProductChangePrice1 activity)
  {
    this.activity = activity;
  }
  
  public final void run()
  {
    HttpResultObject res = null;
    // Empty text does nothing, and non-numeric text is ignored in the same way.
    if (!TextUtils.isEmpty(this.activity.quantityEdit.getText().toString()))
    {
      double qty;
      try {
        qty = Double.valueOf(this.activity.quantityEdit.getText().toString()).doubleValue();
      } catch (NumberFormatException e) {
        return;
      }
      // Exact double comparison, so any difference, however small, produces a sheet.
      if (qty != this.activity.inventoryView.getQty()) {
        // Example: stored 10 and typed 12 gives a stock-in item of 12 - 10 = 2. Typed 7 goes to
        // the else branch and gives a stock-out item of 10 - 7 = 3, so item quantities stay
        // positive.
        if (qty - this.activity.inventoryView.getQty() > 0.0D)
        {
          MStockInSheet stInSheet = new MStockInSheet();
          stInSheet.setSDAY(CommonUtils.getCurrentDate());
          stInSheet.setMerchantID(this.activity.account.getMerchantID());
          stInSheet.setStoreID(this.activity.inventoryView.getStoreID());
          stInSheet.setCreatedBy(this.activity.account.getAccount());
          stInSheet.setModifiedOn(CommonUtils.getCurrentDateTime());
          stInSheet.setModifiedBy(this.activity.account.getAccount());
          // Status "Y", not a template, and in-type "P". The stock-out sheet below sets the same
          // three values.
          stInSheet.setStatus("Y");
          stInSheet.setIsTpl(false);
          stInSheet.setInType("P");
          
          // The sheet carries exactly one item, for this product in the inventory line's store.
          List<MStockInSheetItem> stInItems = new ArrayList();
          MStockInSheetItem stInItem = new MStockInSheetItem();
          stInItem.setProductID(this.activity.inventoryView.getProductID());
          stInItem.setQuantity(qty - this.activity.inventoryView.getQty());
          stInItem.setPrice(this.activity.inventoryView.getPrice());
          stInItems.add(stInItem);
          
          stInSheet.setSheetItems(stInItems);
          // This call blocks the worker until the server answers. Only a null result counts as
          // failure; the contents of res are not examined.
          res = MStockInSheetApi.Api(this.activity).addmMStockInSheet(stInSheet);
          if (res != null) {
            this.activity.handler.sendEmptyMessageDelayed(2, 1L);
          } else {
            this.activity.handler.sendEmptyMessageDelayed(5, 1L);
          }
        }
        else
        {
          MStockOutSheet symbol = new MStockOutSheet();
          symbol.setSDAY(CommonUtils.getCurrentDate());
          symbol.setMerchantID(this.activity.account.getMerchantID());
          symbol.setStoreID(this.activity.inventoryView.getStoreID());
          symbol.setCreatedBy(this.activity.account.getAccount());
          symbol.setModifiedOn(CommonUtils.getCurrentDateTime());
          symbol.setModifiedBy(this.activity.account.getAccount());
          symbol.setStatus("Y");
          symbol.setIsTpl(false);
          symbol.setInType("P");
          List<MStockOutSheetItem> items = new ArrayList();
          MStockOutSheetItem item = new MStockOutSheetItem();
          
          item.setProductID(this.activity.inventoryView.getProductID());
          // Stored minus typed, so the outgoing amount is positive: 10 stored and 7 typed gives 3.
          item.setQuantity(this.activity.inventoryView.getQty() - qty);
          
          item.setPrice(this.activity.inventoryView.getPrice());
          items.add(item);
          
          symbol.setSheetItems(items);
          res = MStockOutSheetApi.Api(this.activity).addmMStockOutSheet(symbol);
          if (res != null) {
            this.activity.handler.sendEmptyMessageDelayed(2, 1L);
          } else
            this.activity.handler.sendEmptyMessageDelayed(5, 1L);
        }
      }
    }
  }
  
  final ProductChangePrice1 activity;
}
