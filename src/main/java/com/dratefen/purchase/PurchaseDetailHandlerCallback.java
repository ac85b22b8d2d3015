/*
 * Maps message codes for the purchase detail screen to UI steps: the loading view, delete results,
 * print connection state and toasts. Codes 2 and 5 both report a successful delete, returning
 * result code 8 with a delete_item extra and finishing the screen. It always returns false, so the
 * Handler's own handleMessage also runs after it.
 */
package com.dratefen.purchase;

import com.dratefen.R;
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

  public final boolean handleMessage(Message msg)
  {
    switch (msg.what)
    {
    default:
      return false;
    case 4:
      Toast.makeText(this.activity, R.string.no_network, Toast.LENGTH_LONG).show();
      return false;
    case 5:
      this.activity.hideLoading();
      Toast.makeText(this.activity, R.string.delete_success, Toast.LENGTH_LONG).show();
      Intent intent = new Intent();
      intent.putExtra("delete_item", true);
      this.activity.setResult(8, intent);
      this.activity.finish();
      return false;
    case 1:
      this.activity.statusView.setText(R.string.deleteing);
      this.activity.showLoading();
      return false;
    case 2:
      this.activity.hideLoading();
      Toast.makeText(this.activity, R.string.delete_success, Toast.LENGTH_LONG).show();
      Intent deleteIntent = new Intent();
      deleteIntent.putExtra("delete_item", true);
      this.activity.setResult(8, deleteIntent);
      this.activity.finish();
      return false;
    case 44:
      this.activity.hideLoading();
      Toast.makeText(this.activity.getApplicationContext(), R.string.can_not_deletesell, Toast.LENGTH_SHORT).show();
      return false;
    case 101:
      Log.i("PurchaseDetail", "MESSAGE_STATE_CHANGE: " + msg.arg1);
      // The inner switch has no cases, so state changes are only logged.
      switch (msg.arg1)
      {
      }
      return false;
    case 104:
      // The connected device name comes from the message's data bundle under device_name and is
      // kept in selectedAddress.
      this.activity.selectedAddress = msg.getData().getString("device_name");
      Toast.makeText(this.activity.getApplicationContext(), "连接到 " + this.activity.selectedAddress, Toast.LENGTH_SHORT).show();
      this.activity.printButton.setText("已连接-打印");
      return false;
    case 106:
      // deviceAddress is static, so clearing it affects every PurchaseDetail instance, not only
      // this one.
      PurchaseDetail.deviceAddress="";
      this.activity.printButton.setText("连接失败");
      return false;
    case 103:
      Toast.makeText(this.activity.getApplicationContext(), "打印完毕", Toast.LENGTH_SHORT).show();
      return false;
    case 42:
      this.activity.hideLoading();
      Toast.makeText(this.activity.getApplicationContext(), R.string.can_not_delete, Toast.LENGTH_SHORT).show();
      return false;
    case 43:
    }
    // Reached only by code 43, which falls out of the switch: the loading view is hidden and a
    // cannot-delete message is shown.
    this.activity.hideLoading();
    Toast.makeText(this.activity.getApplicationContext(), R.string.can_not_deletepurs, Toast.LENGTH_SHORT).show();
    return false;
  }
}
