package com.dratefen.masterdata;

import android.os.Message;

import com.dratefen.business.common.HttpResultObject;
import com.dratefen.business.database.PayTypeDB;
import com.dratefen.bussiness.api.PayTypeApi;
import com.dratefen.utils.CommonUtils;
import com.dratefen.utils.NetworkUtils;

import org.json.JSONObject;

/**
 * Saves a pay type on a worker thread. It calls the server only when the network is up, always
 * writes locally, and queues an offline operation when the server call did not succeed.
 */
final class PayTypeSaveTask
  implements Runnable
{
  final CostManagerDetail detail;

  PayTypeSaveTask(CostManagerDetail paramCostManagerDetail)
  {
    this.detail = paramCostManagerDetail;
  }

  @Override
  public final void run()
  {
    HttpResultObject localHttpResultObject1 = null;
    if (NetworkUtils.isNetworkAvailable(this.detail.context) && ((this.detail.payType.LPayTypeID != 0L) || PayTypeDB.getInstance(this.detail.context).isOKData(this.detail.payType)))
      localHttpResultObject1 = PayTypeApi.Api(this.detail.context).addPayType(this.detail.payType);
    System.out.println("LID--" + this.detail.payType.LPayTypeID);
    // An LPayTypeID of 0 means a new record and takes the create path. Any other value takes the
    // edit path.
    if (this.detail.payType.LPayTypeID == 0L)
    {
      // A new record is only stored when isOKData accepts it. Otherwise message 41 is sent and
      // nothing is written.
      if (PayTypeDB.getInstance(this.detail.context).isOKData(this.detail.payType))
      {
        PayTypeDB.getInstance(this.detail.context).insertAndUpdateForMasdata(this.detail.payType, "create_product", localHttpResultObject1);
        // The operation is queued when there is no network, no response, or Result is false. The
        // network is checked again here, so it can differ from the first check.
        if ((!NetworkUtils.isNetworkAvailable(this.detail.context)) || (localHttpResultObject1 == null) || (!localHttpResultObject1.Result))
          try
          {
            JSONObject localJSONObject = new JSONObject();
            PayTypeDB.getInstance(this.detail.context).doOperate(CommonUtils.getCurrentDateTime(), "Insert", "PayType", localJSONObject, this.detail.payType.LPayTypeID, this.detail.payType, "true");
          }
          catch (Exception localException1)
          {
          }
        Message localMessage2 = this.detail.handler.obtainMessage();
        this.detail.payType.getLPayTypeID();
        localMessage2.obj = "操作成功";
        localMessage2.what = 6;
        this.detail.handler.sendMessage(localMessage2);
      }
      else
      {
        this.detail.handler.sendEmptyMessageDelayed(41, 1L);
      }
    }
    else
    {
      // Edits are written locally without the isOKData check used for new records.
      PayTypeDB.getInstance(this.detail.context).insertAndUpdateForMasdata(this.detail.payType, "edit_product", localHttpResultObject1);
      if ((!NetworkUtils.isNetworkAvailable(this.detail.context)) || (localHttpResultObject1 == null) || (!localHttpResultObject1.Result))
        try
        {
          JSONObject localJSONObject2 = new JSONObject();
          PayTypeDB.getInstance(this.detail.context).doOperate(CommonUtils.getCurrentDateTime(), "Update", "PayType", localJSONObject2, this.detail.payType.LPayTypeID, this.detail.payType, "true");
        }
        catch (Exception localException2)
        {
        }
      Message localMessage1 = this.detail.handler.obtainMessage();
      this.detail.payType.getLPayTypeID();
      localMessage1.obj = "操作成功";
      localMessage1.what = 6;
      this.detail.handler.sendMessage(localMessage1);
    }
  }
}
