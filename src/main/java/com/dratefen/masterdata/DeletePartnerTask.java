/*
 * Deletes the current partner in the background. It stamps the modification time and merchant ID,
 * asks the server to delete the partner when online and the partner has a server ID, and then
 * removes it from ProductDB. If the server step did not succeed, it records a Delete operation
 * through M2BPartnerDB.doOperate. Finally it marks the screen deleted and posts message 8 with the
 * result text, which PartnerDetailHandler turns into closing the screen.
 */
package com.dratefen.masterdata;

import android.os.Bundle;
import android.os.Message;

import com.dratefen.business.common.HttpResultObject;
import com.dratefen.business.database.M2BPartnerDB;
import com.dratefen.business.database.ProductDB;
import com.dratefen.bussiness.api.PartnerApi;
import com.dratefen.utils.CommonUtils;
import com.dratefen.utils.NetworkUtils;

import org.json.JSONObject;

final class DeletePartnerTask implements Runnable {
	@Override
	public final void run() {
		confirmListener.partnerDetail.partner.setModifiedOn(CommonUtils
				.getCurrentDateTime());
		confirmListener.partnerDetail.partner.ModifiedBy = String
				.valueOf(confirmListener.partnerDetail.account.getMerchantID());
		String[] entityIds = {String.valueOf(confirmListener.partnerDetail.partner.BPartnerID)};
		HttpResultObject resultObject = null;
		String resultMsg = "删除往来单位成功";
		if(NetworkUtils.isNetworkAvailable(confirmListener.partnerDetail)){
		// Only a positive BPartnerID is sent to the server. With 0 or less, resultObject stays
		// null.
		if (confirmListener.partnerDetail.partner.BPartnerID > 0) {
			resultObject = PartnerApi.Api(confirmListener.partnerDetail)
					.deletePartner(entityIds);
		}
		}
		// Local removal runs whatever the server outcome, offline included.
		ProductDB.getInstance(confirmListener.partnerDetail).deletePartner(confirmListener.partnerDetail.partner);

		// True when offline, when no server call was made, or when the server reported failure.
		// For example, a partner with BPartnerID 0 always takes this branch, because resultObject
		// stays null.
		if(!NetworkUtils.isNetworkAvailable(confirmListener.partnerDetail.context4)||resultObject==null||!resultObject.Result){
		// A queuing error changes the message text; message 8 is sent either way.
		try {
			JSONObject jsonObject = new JSONObject();
			M2BPartnerDB
					.getInstance(confirmListener.partnerDetail)
					.doOperate(CommonUtils.getCurrentDateTime(), "Delete",
							"M2BPartner", jsonObject,
							confirmListener.partnerDetail.partner.LBPartnerID,
							confirmListener.partnerDetail.partner, "true");
		} catch (Exception e) {
			e.printStackTrace();
			resultMsg = "删除往来单位失败";
		}
		}
		// Runs before message 8 is posted, so whatever it changes is in place when the handler
		// builds the result intent from partnerDetail.deleted.
		confirmListener.partnerDetail.markDeleted();
		Message msg = confirmListener.partnerDetail.detailHandler.obtainMessage();
		Bundle datas = new Bundle();
		datas.putString("msg", resultMsg);
		msg.setData(datas);
		msg.what = 8;
		confirmListener.partnerDetail.detailHandler.sendMessage(msg);
	}

	final DeletePartnerConfirmListener confirmListener;

	DeletePartnerTask(DeletePartnerConfirmListener deletepartnerconfirmlistener) {
		confirmListener = deletepartnerconfirmlistener;
	}
}
