/*
 * Handles the codes posted to ProductDetail on the looper passed in. It mostly hides progress,
 * shows a toast and closes the screen with a result. Code 6 clears image state and finishes with
 * result 90 and "operType" "back". Code 5 reports a deleted product with result 9. Codes 4, 7 and
 * 41 show an error and make the save button clickable again.
 */
package com.dratefen.masterdata;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

final class ProductDetailHandler
  extends Handler
{
  ProductDetailHandler(ProductDetail productDetail, Looper looper)
  {
    super(looper);
    this.detail = productDetail;
  }
  
  public final void handleMessage(Message msg)
  {
    switch (msg.what)
    {
    case 6: 
      // From "PurchaseBarcode" the product is placed in the result under "nproduct" with code
      // 5550.
      if ((this.detail.fromSource != null) && (this.detail.fromSource.equals("PurchaseBarcode")))
      {
        Intent intent = new Intent();
        intent.putExtra("nproduct", this.detail.product);
        this.detail.setResult(5550, intent);
        this.detail.finish();
      }
      Intent intent = new Intent();
      intent.putExtra("operType", "back");
      this.detail.setResult(90, intent);
      ProductDetail.resetImageState();
      this.detail.bitmapUtils.a();
      this.detail.bitmapUtils.c();
      this.detail.bitmapUtils.b();
      ProductDetail.hideProgress(this.detail);
      // The toast text is the "msg" string from the message's data bundle; code 7 reads it the
      // same way.
      Toast.makeText(this.detail, msg.getData().getString("msg"), Toast.LENGTH_LONG).show();
      this.detail.finish();
      break;
    // Sent by deleteProduct before the delete thread starts.
    case 1: 
      ProductDetail.showProgress(this.detail);
      break;
    case 4: 
      Toast.makeText(this.detail, "网络未连接或网络异常", Toast.LENGTH_LONG).show();
      // Code 4 leaves any progress shown and only restores the save button.
      this.detail.saveButton.setClickable(true);
      break;
    case 5: 
      // Assigns the intent variable declared under case 6. It is in scope for the whole switch
      // body, but it must be assigned here before use.
      intent = new Intent();
      intent.putExtra("operType", "back");
      
      this.detail.setResult(9, intent);
      this.detail.finish();
      ProductDetail.hideProgress(this.detail);
      Toast.makeText(this.detail.context, "删除商品【" + this.detail.product.getName() + "】成功.", Toast.LENGTH_LONG).show();
      break;
    case 7: 
      ProductDetail.hideProgress(this.detail);
      Toast.makeText(this.detail, msg.getData().getString("msg"), Toast.LENGTH_LONG).show();
      this.detail.saveButton.setClickable(true);
      break;
    case 41: 
      ProductDetail.hideProgress(this.detail);
      Toast.makeText(this.detail, "商品已存在,请重新输入", Toast.LENGTH_LONG).show();
      this.detail.saveButton.setClickable(true);
      break;
    }
  }
  
  final ProductDetail detail;
}
