/*
 * Saves the detail screen's pay type on a worker thread, as a new record when LPayTypeID is 0 and
 * as an edit otherwise. The server add call runs only when the network is up and the record either
 * already exists or passes isOKData. The local database is then written with the server result,
 * which may be null. When the server did not succeed, an Insert or Update operation is queued.
 * Success posts code 6 with a text, which closes the detail screen.
 */
package com.dratefen.masterdata;

import android.os.Message;

import com.dratefen.business.common.HttpResultObject;
import com.dratefen.business.database.PayTypeDB;
import com.dratefen.bussiness.api.PayTypeApi;
import com.dratefen.utils.CommonUtils;
import com.dratefen.utils.NetworkUtils;

import org.json.JSONObject;

final class PayTypeSaveTask
  implements Runnable
{
  final CostManagerDetail detail;

  PayTypeSaveTask(CostManagerDetail detail)
  {
    this.detail = detail;
  }

  @Override
  public final void run()
  {
    HttpResultObject result = null;
    // A new record that fails isOKData makes no server call and, below, posts code 41 instead of
    // being saved.
    if (NetworkUtils.isNetworkAvailable(this.detail.context) && ((this.detail.payType.LPayTypeID != 0L) || PayTypeDB.getInstance(this.detail.context).isOKData(this.detail.payType)))
      result = PayTypeApi.Api(this.detail.context).addPayType(this.detail.payType);
    System.out.println("LID--" + this.detail.payType.LPayTypeID);
    if (this.detail.payType.LPayTypeID == 0L)
    {
      if (PayTypeDB.getInstance(this.detail.context).isOKData(this.detail.payType))
      {
        PayTypeDB.getInstance(this.detail.context).insertAndUpdateForMasdata(this.detail.payType, "create_product", result);
        if ((!NetworkUtils.isNetworkAvailable(this.detail.context)) || (result == null) || (!result.Result))
          try
          {
            JSONObject json = new JSONObject();
            PayTypeDB.getInstance(this.detail.context).doOperate(CommonUtils.getCurrentDateTime(), "Insert", "PayType", json, this.detail.payType.LPayTypeID, this.detail.payType, "true");
          }
          catch (Exception e)
          {
          }
        Message msg = this.detail.handler.obtainMessage();
        this.detail.payType.getLPayTypeID();
        msg.obj = "操作成功";
        msg.what = 6;
        this.detail.handler.sendMessage(msg);
      }
      else
      {
        this.detail.handler.sendEmptyMessageDelayed(41, 1L);
      }
    }
    else
    {
      PayTypeDB.getInstance(this.detail.context).insertAndUpdateForMasdata(this.detail.payType, "edit_product", result);
      if ((!NetworkUtils.isNetworkAvailable(this.detail.context)) || (result == null) || (!result.Result))
        try
        {
          JSONObject json = new JSONObject();
          PayTypeDB.getInstance(this.detail.context).doOperate(CommonUtils.getCurrentDateTime(), "Update", "PayType", json, this.detail.payType.LPayTypeID, this.detail.payType, "true");
        }
        catch (Exception e)
        {
        }
      Message msg = this.detail.handler.obtainMessage();
      this.detail.payType.getLPayTypeID();
      msg.obj = "操作成功";
      msg.what = 6;
      this.detail.handler.sendMessage(msg);
    }
  }
}
