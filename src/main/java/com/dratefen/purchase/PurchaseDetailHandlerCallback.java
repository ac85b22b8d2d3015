package com.dratefen.purchase;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

final class PurchaseDetailHandlerCallback
  implements Handler.Callback
{
  final PurchaseDetail activity;

  PurchaseDetailHandlerCallback(PurchaseDetail activity) {
    this.activity = activity;
  }

  /**
   * Every case returns false, so the Handler's own handleMessage still runs after this callback.
   */
  public final boolean handleMessage(Message msg)
  {
    switch (msg.what)
    {
    default:
      return false;
    case 4:
      Toast.makeText(this.activity, 2131427581, 1).show();
      return false;
    // Codes 5 and 2 do the same thing: return result code 8 with delete_item set to true, then
    // finish.
    case 5:
      this.activity.hideLoading();
      Toast.makeText(this.activity, 2131427467, 1).show();
      Intent localIntent = new Intent();
      localIntent.putExtra("delete_item", true);
      this.activity.setResult(8, localIntent);
      this.activity.finish();
      return false;
    case 1:
      this.activity.statusView.setText(2131427472);
      this.activity.showLoading();
      return false;
    case 2:
      this.activity.hideLoading();
      Toast.makeText(this.activity, 2131427467, 1).show();
      Intent deleteIntent = new Intent();
      deleteIntent.putExtra("delete_item", true);
      this.activity.setResult(8, deleteIntent);
      this.activity.finish();
      return false;
    case 44:
      this.activity.hideLoading();
      Toast.makeText(this.activity.getApplicationContext(), 2131428248, 0).show();
      return false;
    case 101:
      Log.i("PurchaseDetail", "MESSAGE_STATE_CHANGE: " + msg.arg1);
      // State changes are only logged and never acted on.
      switch (msg.arg1)
      {
      }
      return false;
    case 104:
      this.activity.selectedAddress = msg.getData().getString("device_name");
      Toast.makeText(this.activity.getApplicationContext(), "连接到 " + this.activity.selectedAddress, 0).show();
      this.activity.printButton.setText("已连接-打印");
      return false;
    case 106:
      // deviceAddress is static, so clearing it affects every PurchaseDetail instance.
      PurchaseDetail.deviceAddress="";
      this.activity.printButton.setText("连接失败");
      return false;
    case 103:
      Toast.makeText(this.activity.getApplicationContext(), "打印完毕", 0).show();
      return false;
    case 42:
      this.activity.hideLoading();
      Toast.makeText(this.activity.getApplicationContext(), 2131428246, 0).show();
      return false;
    // Only code 43 reaches the statements below, since every other case returns first.
    case 43:
    }
    this.activity.hideLoading();
    Toast.makeText(this.activity.getApplicationContext(), 2131428247, 0).show();
    return false;
  }
}
