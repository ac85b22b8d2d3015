/*
 * Applies the results of ProductChangePriceQueryTask and ProductChangePriceSaveTask to the
 * ProductChangePrice screen. Code 1 shows progress. Code 2 returns the result with a "save
 * succeeded" toast. Code 12 fills the quantity and name fields from an M2InventoryView. Code 13
 * reports that the store holds no data for the product. Every case but 1 hides progress first.
 */
package com.dratefen.masterdata;

import com.dratefen.R;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.dratefen.business.data.M2InventoryView;
import com.dratefen.utils.CommonUtils;

final class ProductChangePriceHandler
  extends Handler
{
  ProductChangePriceHandler(ProductChangePrice activity)
  {
    this.activity = activity;
  }
  
  public final void handleMessage(Message msg)
  {
    switch (msg.what)
    {
    case 1: 
      this.activity.showProgress();
      break;
    case 2: 
      this.activity.hideProgress();
      this.activity.returnResult();
      Toast.makeText(this.activity, "保存成功", Toast.LENGTH_LONG).show();
      break;
    case 12: 
      this.activity.hideProgress();
      M2InventoryView inventoryView = (M2InventoryView)msg.obj;
      this.activity.quantityInput.setText(CommonUtils.roundTo2Decimals(inventoryView.getQty()));
      this.activity.productNameView.setText(inventoryView.getName());
      break;
    case 13: 
      this.activity.hideProgress();
      Toast.makeText(this.activity, R.string.no_data_inStore, Toast.LENGTH_LONG).show();
    }
  }
  
  final ProductChangePrice activity;
}
