package com.dratefen.masterdata;


import com.dratefen.R;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * Runs CostManagerDetail's UI work on the main thread for each message code. Unknown codes are
 * ignored.
 */
final class CostDetailHandler extends Handler
{
  final CostManagerDetail detail;

  CostDetailHandler(CostManagerDetail paramCostManagerDetail)
  {
    this.detail = paramCostManagerDetail;
  }

  @Override
  public final void handleMessage(Message paramMessage)
  {
    switch (paramMessage.what)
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
    // Success carries an optional text in obj. The screen closes with result 101, passing
    // "delete_item" and the pay type back.
    case 6:
      this.detail.hideProgress();
      String str7 = (String)paramMessage.obj;
      if (!TextUtils.isEmpty(str7))
        Toast.makeText(this.detail.context, str7, Toast.LENGTH_LONG).show();
      Intent localIntent2 = new Intent();
      localIntent2.putExtra("delete_item", this.detail.modified);
      localIntent2.putExtra("paytype", this.detail.payType);
      this.detail.setResult(101, localIntent2);
      this.detail.context.finish();
      return;
    // Codes 7 and 24 read their text from the Bundle key "msg", not from obj.
    case 7:
      this.detail.hideProgress();
      Toast.makeText(this.detail.context, paramMessage.getData().getString("msg"), Toast.LENGTH_LONG).show();
      return;
    // Sent after a delete. It closes with the same result 101 as code 6, and the toast still shows
    // after finish.
    case 8:
      this.detail.hideProgress();
      Intent localIntent1 = new Intent();
      localIntent1.putExtra("delete_item", this.detail.modified);
      localIntent1.putExtra("paytype", this.detail.payType);
      this.detail.setResult(101, localIntent1);
      this.detail.context.finish();
      Toast.makeText(this.detail.context, paramMessage.getData().getString("msg"), Toast.LENGTH_LONG).show();
      return;
    case 24:
      this.detail.hideProgress();
      Toast.makeText(this.detail.context, paramMessage.getData().getString("msg"), Toast.LENGTH_LONG).show();
      return;
    case 41:
      this.detail.hideProgress();
      Toast.makeText(this.detail.context, R.string.noGoodData1, Toast.LENGTH_LONG).show();
      return;
    }
  }
}
