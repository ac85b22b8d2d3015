/*
 * Deletes the detail screen's pay type on a worker thread. The server is asked to delete only when
 * the network is up and PayTypeID is positive; the local database row is deleted in every case. If
 * the server call did not succeed, a Delete operation is queued locally. A code 8 message with a
 * success or failure text then goes back to the detail handler.
 */
package com.dratefen.masterdata;

import android.os.Bundle;
import android.os.Message;

import com.dratefen.business.common.HttpResultObject;
import com.dratefen.business.database.PayTypeDB;
import com.dratefen.bussiness.api.PayTypeApi;
import com.dratefen.utils.CommonUtils;
import com.dratefen.utils.NetworkUtils;

import org.json.JSONObject;

final class PayTypeDeleteTask
  implements Runnable
{
  final DeleteConfirmListener parent;

  PayTypeDeleteTask(DeleteConfirmListener listener)
  {
    this.parent = listener;
  }

  @Override
  public final void run()
  {
    HttpResultObject result = null;
    boolean queueFailed = false;
    if ((NetworkUtils.isNetworkAvailable(this.parent.detail.context)) && (this.parent.detail.payType.PayTypeID > 0L))
      result = PayTypeApi.Api(this.parent.detail.context).deletePayType1(this.parent.detail.payType.PayTypeID);
    PayTypeDB.getInstance(this.parent.detail.context).delete(this.parent.detail.payType);
    if ((!NetworkUtils.isNetworkAvailable(this.parent.detail.context)) || (result == null) || (!result.Result))
      try
      {
        JSONObject json = new JSONObject();
        PayTypeDB.getInstance(this.parent.detail.context).doOperate(CommonUtils.getCurrentDateTime(), "Delete", "PayType", json, this.parent.detail.payType.LPayTypeID, this.parent.detail.payType, "true");
      }
      catch (Exception e)
      {
        e.printStackTrace();
        // Only a failure while queueing the operation switches the message to the failure text; a
        // failed server call on its own still reports success.
        queueFailed = true;
      }
    Message msg = this.parent.detail.handler.obtainMessage();
    Bundle bundle = new Bundle();
    bundle.putString("msg", queueFailed ? "删除失败" : "删除成功");
    msg.setData(bundle);
    msg.what = 8;
    this.parent.detail.handler.sendMessage(msg);
  }
}
