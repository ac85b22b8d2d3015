/*
 * Turns message codes sent to the purchase barcode screen into UI work: showing progress, toasts,
 * resetting the sheet after a save, and starting the add-product flow when a scanned barcode has
 * no product. Codes not listed here are ignored. Only code 6 falls through the switch to refresh
 * the store name.
 */
package com.dratefen.purchase;

import com.dratefen.R;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.dratefen.business.data.M2Product;
import com.dratefen.masterdata.ProductDetail;

final class BarcodeHandler extends Handler
{
  final PurchaseBarcode activity;

  BarcodeHandler(PurchaseBarcode activity) {
    this.activity = activity;
  }

  public final void handleMessage(Message msg)
  {
    switch (msg.what)
    {
    default:
      return;
    // Code 2 is the completed save: the sheet is cleared and both total fields are reset to 0.0
    // before the progress view is hidden.
    case 2:
      this.activity.resetSheet();
      this.activity.totalView.setText("0.0");
      this.activity.actualAmountEdit.setText("0.0");
      Toast.makeText(this.activity, this.activity.getString(R.string.save_success), Toast.LENGTH_SHORT).show();
      this.activity.hideProgress();
      return;
    case 5:
      this.activity.hideProgress();
      return;
    // No product matches the scanned code, so ProductDetail opens in create mode with the barcode,
    // and its result comes back under request code 1.
    case 13:
      this.activity.hideProgress();
      Toast.makeText(this.activity, R.string.no_product, Toast.LENGTH_SHORT).show();
      Intent intent = new Intent(this.activity.context, ProductDetail.class);
      intent.putExtra("operType", "create_product");
      intent.putExtra("barcode", this.activity.scanResult);
      intent.putExtra("fromm", "PurchaseBarcode");
      this.activity.startActivityForResult(intent, 1);
      return;
    case 12:
      this.activity.hideProgress();
      // msg.obj must be an M2Product; it is appended to productList before addScannedProduct runs.
      this.activity.product = ((M2Product)msg.obj);
      Log.i("条码扫描成功后 返回的商品数据", "条码扫描成功后 返回的商品数据" + this.activity.product.ProductID);
      this.activity.productList.add(this.activity.product);
      this.activity.addScannedProduct();
      return;
    case 21:
      this.activity.saveStatusView.setText(R.string.searching);
      this.activity.showProgress();
      return;
    case 99:
      Toast.makeText(this.activity, R.string.error_str, Toast.LENGTH_SHORT).show();
      return;
    case 3:
      this.activity.showDialog(1);
      return;
    case 4:
      Toast.makeText(this.activity, R.string.no_network, Toast.LENGTH_SHORT).show();
      return;
    case 15:
      Toast.makeText(this.activity, this.activity.getString(R.string.add_item_success), Toast.LENGTH_SHORT).show();
      this.activity.refreshScreen();
      return;
    case 1:
      this.activity.showProgress();
      return;
    case 6:
    }
    // Reached only through code 6; a missing store or an empty name leaves the view unchanged.
    if ((this.activity.store != null) && (!TextUtils.isEmpty(this.activity.store.Name)))
      this.activity.storeNameView.setText(this.activity.store.Name);
  }
}
