/*
 * Runs on the looper of the thread that created it. It turns the codes posted by
 * ProductChangePrice1QueryTask and ProductChangePrice1SaveTask into changes on the
 * ProductChangePrice1 screen. Every case except 1 first dismisses the progress dialog if it is
 * showing, so each background result ends the wait that code 1 started.
 */
package com.dratefen.masterdata;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.dratefen.R;
import com.dratefen.business.data.M2InventoryView;
import com.dratefen.utils.CommonUtils;

/**
 * UI side of ProductChangePrice1: 1 shows the progress dialog, 2 follows a successful save, 5
 * reports a failed one, 12 fills the quantity and name fields, and 13 reports that nothing matched.
 */
final class ProductChangePrice1Handler
  extends Handler
{
  ProductChangePrice1Handler(ProductChangePrice1 activity)
  {
    this.activity = activity;
  }
  
  public final void handleMessage(Message msg)
  {
    switch (msg.what)
    {
    case 1: 
      this.activity.showProgressDialog();
      break;
    case 2: 
      if (this.activity.progressDialog.isShowing()) {
        this.activity.progressDialog.dismiss();
      }
      // The screen's result is set before the toast is shown.
      ProductChangePrice1.finishWithResult(this.activity);
      Toast.makeText(this.activity, "\ufffd\ufffd\ufffd\ufffd\u0279\ufffd", Toast.LENGTH_LONG).show();
      break;
    case 5: 
      if ((this.activity.progressDialog != null) && (this.activity.progressDialog.isShowing())) {
        this.activity.progressDialog.dismiss();
      }
      Toast.makeText(this.activity, R.string.save_fail, Toast.LENGTH_LONG).show();
      break;
    case 12: 
      if ((this.activity.progressDialog != null) && (this.activity.progressDialog.isShowing())) {
        this.activity.progressDialog.dismiss();
      }
      // The query task sends code 12 only with an M2InventoryView in obj whose name it has checked
      // to be non-empty.
      M2InventoryView inventoryView = (M2InventoryView)msg.obj;
      
      // The field shows the quantity through CommonUtils.roundTo2Decimals. The save task compares
      // what is typed here with the activity's inventoryView quantity.
      this.activity.quantityEdit.setText(CommonUtils.roundTo2Decimals(inventoryView.getQty()));
      this.activity.productNameText.setText(inventoryView.getName());
      break;
    case 13: 
      if ((this.activity.progressDialog != null) && (this.activity.progressDialog.isShowing())) {
        this.activity.progressDialog.dismiss();
      }
      Toast.makeText(this.activity, "\ufffd\u00f5\ufffd\ufffd\ufffd\ufffd\ufffd\u00fb\ufffd\u0438\ufffd\ufffd\ufffd\u01b7", Toast.LENGTH_LONG).show();
    }
  }
  
  final ProductChangePrice1 activity;
}
