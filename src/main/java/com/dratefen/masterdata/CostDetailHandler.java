/*
 * Turns numeric result codes from the cost detail screen's background tasks into UI effects on the
 * looper it was created on: showing or hiding progress, showing toasts, and closing the screen.
 * Codes 6 and 8 end the screen with result 101 and pass back the modified flag and the current pay
 * type. Unknown codes are ignored.
 */
package com.dratefen.masterdata;


import com.dratefen.R;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

final class CostDetailHandler extends Handler
{
  final CostManagerDetail detail;

  CostDetailHandler(CostManagerDetail detail)
  {
    this.detail = detail;
  }

  @Override
  public final void handleMessage(Message msg)
  {
    switch (msg.what)
    {
    default:
      return;
    // Message 1 comes before background work starts. Every other case except 4 first calls
    // hideProgress.
    case 1:
      this.detail.showProgress();
      return;
    case 4:
      Toast.makeText(this.detail.context, R.string.net_not_available_tip, Toast.LENGTH_LONG).show();
      return;
    case 5:
      this.detail.hideProgress();
      Toast.makeText(this.detail.context, "操作失败", Toast.LENGTH_LONG).show();
      return;
    case 6:
      this.detail.hideProgress();
      // Code 6 carries its toast text in msg.obj as a String. A null or empty text skips the
      // toast, but the screen still finishes.
      String text = (String)msg.obj;
      if (!TextUtils.isEmpty(text))
        Toast.makeText(this.detail.context, text, Toast.LENGTH_LONG).show();
      Intent saveIntent = new Intent();
      saveIntent.putExtra("delete_item", this.detail.modified);
      saveIntent.putExtra("paytype", this.detail.payType);
      this.detail.setResult(101, saveIntent);
      this.detail.context.finish();
      return;
    case 7:
      this.detail.hideProgress();
      // Codes 7, 8 and 24 read their text from the message's data bundle under the key msg, not
      // from obj.
      Toast.makeText(this.detail.context, msg.getData().getString("msg"), Toast.LENGTH_LONG).show();
      return;
    case 8:
      this.detail.hideProgress();
      Intent deleteIntent = new Intent();
      deleteIntent.putExtra("delete_item", this.detail.modified);
      deleteIntent.putExtra("paytype", this.detail.payType);
      this.detail.setResult(101, deleteIntent);
      this.detail.context.finish();
      // Unlike code 6, this toast is raised after finish is called, and its text always comes from
      // the bundle.
      Toast.makeText(this.detail.context, msg.getData().getString("msg"), Toast.LENGTH_LONG).show();
      return;
    case 24:
      this.detail.hideProgress();
      Toast.makeText(this.detail.context, msg.getData().getString("msg"), Toast.LENGTH_LONG).show();
      return;
    case 41:
      this.detail.hideProgress();
      Toast.makeText(this.detail.context, R.string.noGoodData1, Toast.LENGTH_LONG).show();
      return;
    }
  }
}
