/*
 * Sends sync operation logs to the backend's SyncDatabase endpoint: addPay posts the log list as
 * CPostData, adds sync parameters to the query string when LastSyncTime is given, and returns the
 * reply only when its Result is true.
 */
package com.dratefen.bussiness.api;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.dratefen.business.common.HttpResultObject;
import com.dratefen.business.data.SyncOperationLog;
import com.dratefen.business.search.CPostObject;

import java.util.List;

public class SyncApi extends BaseApi {
	private static SyncApi api;
	protected SyncApi(Context con) {
		super(con);
	}

	public static SyncApi Api(Context con) {
		if (api == null) {
			synchronized (SyncApi.class) {
				if (api == null) {
					api = new SyncApi(con);
				}
			}
		}
		return api;
	}

	public HttpResultObject addPay(List<SyncOperationLog> orderLog,
			String MerchantID, String DeviceCode, String UserID,
			String IsFullSync, String LastSyncTime, String NewGuid,
			String ErrorGuid, String LastSyncLogId) {
		HttpResultObject mResult = new HttpResultObject();

		CPostObject mCPostObject = new CPostObject();
		mCPostObject.CPostData = this.toJson(orderLog);

		String url = "";
		// Both branches of this test build the same URL, so IsFullSync and ErrorGuid never change
		// the request, and the query always sends IsFullSync=true.
		if (!"1".equals(IsFullSync) && !"true".equals(IsFullSync)
				&& !TextUtils.isEmpty(ErrorGuid)) {

			// Only spaces in LastSyncTime are encoded, e.g. "a b" becomes "a%20b"; the other
			// values are appended as they are, so a null UserID appears as the text null.
			if (LastSyncTime != null) {

				url = "http://api.backend.example/REST/BaseLAHandler/SyncDatabase"
						+ "?MerchantID=" + MerchantID + "&IsMID=" + DeviceCode
						+ "&UserID=" + UserID + "&IsFullSync=" + "true"
						+ "&LastSyncTime="
						+ LastSyncTime.replace(" ", "%20") + "&NewGUID="
						+ NewGuid + "&ErrorGuid=" + ErrorGuid
						+ "&LastSyncLogID=" + LastSyncLogId;

			} else {
				// Without LastSyncTime the logs are posted with no query parameters at all.
				url = "http://api.backend.example/REST/BaseLAHandler/SyncDatabase";
			}

		} else {

			if (LastSyncTime != null) {

				url = "http://api.backend.example/REST/BaseLAHandler/SyncDatabase"
						+ "?MerchantID=" + MerchantID + "&IsMID=" + DeviceCode
						+ "&UserID=" + UserID + "&IsFullSync=" + "true"
						+ "&LastSyncTime="
						+ LastSyncTime.replace(" ", "%20") + "&NewGUID="
						+ NewGuid + "&ErrorGuid=" + ErrorGuid
						+ "&LastSyncLogID=" + LastSyncLogId;

			} else {
				url = "http://api.backend.example/REST/BaseLAHandler/SyncDatabase";
			}
		}

		try {
			mResult = this.postObject(url, this.toJson(mCPostObject));
			Log.i("mResult+++++++++++++++++", url);
			// Null stands for a missing reply, a reply with Result false or an exception.
			if (mResult == null) {

				return null;
			} else if (mResult.Result) {
				return mResult;
			} else {
				return null;
			}
		} catch (Exception ex) {
			return null;
		}
	}
}
