/*
 * Deletes the detail screen's store in the background. It stamps ModifiedOn and ModifiedBy, calls
 * the remote delete only when the network is up and StoreID is positive, and deletes the local row
 * in every case. When the device is offline, or the remote call gave no result or a false Result,
 * it records a "Delete" operation on M2Store. It then sends code 8 with a text under key "msg",
 * and StoreDetailHandler uses that code to finish the screen.
 */
package com.dratefen.masterdata;

import android.os.Bundle;
import android.os.Message;

import com.dratefen.business.common.HttpResultObject;
import com.dratefen.business.database.StoreDB;
import com.dratefen.bussiness.api.StoreApi;
import com.dratefen.utils.CommonUtils;
import com.dratefen.utils.NetworkUtils;

import org.json.JSONObject;

final class StoreDeleteTask implements Runnable {
	final StoreDeleteConfirmListener listener;

	StoreDeleteTask(StoreDeleteConfirmListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		this.listener.detail.store.ModifiedOn = CommonUtils
				.getCurrentDateTime();
		this.listener.detail.store.ModifiedBy = String
				.valueOf(this.listener.detail.account.Account);

		String[] deleteStrings = { String
				.valueOf(this.listener.detail.store.StoreID) };
		HttpResultObject ro = null;
		if ((NetworkUtils.isNetworkAvailable(this.listener.detail))
				&& (this.listener.detail.store.StoreID > 0L)) {
			ro = StoreApi.Api(this.listener.detail.context).deleteStore(
					deleteStrings);
		}

		StoreDB.getInstance(this.listener.detail).delete(
				this.listener.detail.store);
		if ((!NetworkUtils.isNetworkAvailable(this.listener.detail.context))
				|| (ro == null) || (!ro.Result)) {
			// Exceptions while recording are swallowed, so code 8 is still sent.
			try {
				JSONObject jsonObject = new JSONObject();
				StoreDB.getInstance(this.listener.detail).doOperate(
						CommonUtils.getCurrentDateTime(), "Delete", "M2Store",
						jsonObject, this.listener.detail.store.LStoreID,
						this.listener.detail.store, "true");
			} catch (Exception e) {
			}
		}
		Message msg = this.listener.detail.handler.obtainMessage();
		Bundle data = new Bundle();
		data.putString("msg", "删除门店成功");
		msg.setData(data);
		msg.what = 8;
		this.listener.detail.handler.sendMessage(msg);
	}
}
