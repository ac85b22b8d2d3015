/*
 * Applies worker results to the quantity-change screen on the thread that created this Handler,
 * choosing the action by msg.what. Most codes first dismiss the progress dialog if it is showing.
 * Code 12 copies a stock row's quantity and cost into the fields and the product, and 17 sets both
 * fields to zero. Code 7 shows the selected store's name, 2 finishes the screen with a toast, and
 * 41 only shows a toast. It reads and writes the activity's package-visible fields directly, so
 * those fields must be set before messages arrive.
 */
package com.dratefen.masterdata;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.dratefen.business.data.M2Product;
import com.dratefen.utils.CommonUtils;

final class ProductChangeQtyHandler extends Handler
{
  final productChangeQty activity;

  ProductChangeQtyHandler(productChangeQty activity2)
  {
    super();
    activity = activity2;
  }

  @Override
  public void handleMessage(Message msg)
  {
    switch (msg.what)
    {
      case 13:
        // The null and isShowing checks let these codes arrive whether or not a dialog is up.
        if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
          activity.progressDialog.dismiss();
        }
        break;
      // Code 2 leaves the screen through finishWithQuantity(), then confirms the save.
      case 2:
        if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
          activity.progressDialog.dismiss();
        }
        productChangeQty.finishWithQuantity(activity);
        Toast.makeText(activity, "保存成功", Toast.LENGTH_LONG).show();
        break;
      case 7:
        if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
          activity.progressDialog.dismiss();
        }
        activity.storeNameView.setText(activity.selectedStore.Name);
        break;
      case 12:
        if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
          activity.progressDialog.dismiss();
        }
        System.out.println("------------hhhhhh----------");
        // Code 12 carries the stock row for the selected store. Its quantity updates the field,
        // the product and storeQty together so all three match.
        M2Product product = (M2Product)msg.obj;
        activity.qtyEdit.setText(CommonUtils.roundTo2Decimals(product.getQty()));
        activity.product.setQty(product.getQty());
        activity.storeQty = product.getQty();
        System.out.println("--------B------"+activity.storeQty);
        // Only the price field gets the cost; this handler never copies it into activity.product.
        activity.priceEdit.setText(CommonUtils.roundTo2Decimals(product.getPriceCost()));
        break;
      case 17:
        // ProductStockLoader sends code 17 when its lookup finds no row, or finds a row without a
        // name.
        Log.i("no data >>>>", "该店铺下没有该商品或库存为0.");
        activity.qtyEdit.setText("0.0");
        activity.priceEdit.setText("0.0");
        if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
          activity.progressDialog.dismiss();
        }
        break;
      case 41:
        Toast.makeText(activity, "无门店或输入库存数量为0", Toast.LENGTH_LONG).show();
        break;
    }
  }
}
