/*
 * Saves the partner on the detail screen in the background. When online, it sends the partner with
 * PartnerApi.addPartner in two cases: a create whose partner has a local ID or passes isOKData, or
 * an edit whose partner has a server ID. A partner with LBPartnerID 0 is then checked with
 * isOKData and either inserted locally or rejected with message 41. A partner with a local ID is
 * updated locally. Whenever the server call did not succeed, an Insert or Update is recorded
 * through doOperate. Success is posted as message 6, which PartnerDetailHandler turns into
 * finishing the screen.
 */
package com.dratefen.masterdata;

import android.os.Bundle;
import android.os.Looper;
import android.os.Message;

import com.dratefen.business.common.HttpResultObject;
import com.dratefen.business.database.M2BPartnerDB;
import com.dratefen.business.database.ProductDB;
import com.dratefen.bussiness.api.PartnerApi;
import com.dratefen.utils.CommonUtils;
import com.dratefen.utils.NetworkUtils;

import org.json.JSONObject;

final class SavePartnerTask implements Runnable {
	@Override
	public final void run() {
		// A Looper lets code on this worker thread use handlers; loop() returns at once, as the
		// looper is quit just before it.
		Looper.prepare();

		HttpResultObject resultObject = null;

		if(NetworkUtils.isNetworkAvailable(partnerDetail.context4)){
		// Both branches call addPartner, so an edit goes through the same API call as a create.
		if (partnerDetail.operType.equals("create")
				&& (partnerDetail.partner.LBPartnerID != 0
				|| M2BPartnerDB.getInstance(partnerDetail).isOKData(partnerDetail.partner))) {
			resultObject = PartnerApi.Api(partnerDetail.context4)
					.addPartner(partnerDetail.partner);
		} else if (partnerDetail.operType.equals("edit")
				&& partnerDetail.partner.getBPartnerID() > 0) {
			resultObject = PartnerApi.Api(partnerDetail.context4)
					.addPartner(partnerDetail.partner);
		}
		}
		// The branch follows the local ID, not operType. An edit of a partner with LBPartnerID 0
		// still takes the insert path.
		if (partnerDetail.partner.LBPartnerID == 0) {
			boolean isok = M2BPartnerDB.getInstance(partnerDetail).isOKData(partnerDetail.partner);
			// When isOKData is false, nothing is stored and message 41 reports it as a duplicate
			// name.
			if (isok) {
				M2BPartnerDB.getInstance(partnerDetail)
						.insertAndUpdateForMasdata(partnerDetail.partner,
								"create_product", resultObject);
				// The condition is true when offline, when no call was made, or when Result is
				// false. Any exception from doOperate is swallowed, and message 6 is still sent.
				if (!NetworkUtils.isNetworkAvailable(partnerDetail.context4)
						|| resultObject == null || !resultObject.Result) {
					try {
						JSONObject jsonObject = new JSONObject();
						M2BPartnerDB
								.getInstance(partnerDetail)
								.doOperate(
										CommonUtils.getCurrentDateTime(),
										"Insert",
										"M2BPartner",
										jsonObject,
										partnerDetail.partner.LBPartnerID,
										partnerDetail.partner, "true");
					} catch (Exception e) {
					}

				}
				Message msgs = partnerDetail.detailHandler.obtainMessage();
				Bundle datas = new Bundle();
				datas.putString("msg", "操作成功!");
				msgs.setData(datas);
				msgs.what = 6;
				partnerDetail.detailHandler.sendMessage(msgs);

			}else {
				partnerDetail.detailHandler.sendEmptyMessageDelayed(41, 1);
			}
		} else {
			// The update path writes through ProductDB with the edit_product tag, while the insert
			// path uses M2BPartnerDB.
			ProductDB.getInstance(partnerDetail).insertAndUpdateForMasdata(
					partnerDetail.partner, "edit_product", resultObject);
			if (!NetworkUtils.isNetworkAvailable(partnerDetail.context4)
					|| resultObject == null || !resultObject.Result) {
				try {
					JSONObject jsonObject = new JSONObject();
					M2BPartnerDB.getInstance(partnerDetail).doOperate(
							CommonUtils.getCurrentDateTime(), "Update",
							"M2BPartner", jsonObject,
							partnerDetail.partner.LBPartnerID,
							partnerDetail.partner, "true");
				} catch (Exception e) {
				}

			}
			Message msgs = partnerDetail.detailHandler.obtainMessage();
			Bundle datas = new Bundle();
			datas.putString("msg", "数据操作成功!");
			msgs.setData(datas);
			msgs.what = 6;
			partnerDetail.detailHandler.sendMessage(msgs);

		}
		// loop() returns at once because the looper is quit first, so the worker thread ends here.
		Looper.myLooper().quit();
		Looper.loop();
	}

	final PartnerDetail partnerDetail;

	SavePartnerTask(PartnerDetail partnerDetail) {
		this.partnerDetail = partnerDetail;
	}
}
