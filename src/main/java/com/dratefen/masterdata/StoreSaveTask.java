/*
 * Saves the detail screen's store locally and, when it can, remotely, then reports to the handler.
 * The remote addStore call runs only when the network is up and either LStoreID is not 0 or the
 * data passes isOKData. A new store that fails isOKData sends code 41 and is not saved. Otherwise
 * insertAndUpdateForMasdata writes the store along with the remote result. When the device is
 * offline or the remote call failed, an Insert or Update operation on M2Store is also recorded.
 * Code 6 then carries the message text in msg.obj.
 */
package com.dratefen.masterdata;

import android.os.Message;
import android.util.Log;

import com.dratefen.business.common.HttpResultObject;
import com.dratefen.business.database.StoreDB;
import com.dratefen.bussiness.api.StoreApi;
import com.dratefen.utils.CommonUtils;
import com.dratefen.utils.NetworkUtils;

import org.json.JSONObject;

final class StoreSaveTask implements Runnable {
	final StoreDetail detail;

	StoreSaveTask(StoreDetail detail) {
		this.detail = detail;
	}

	@Override
	public void run() {
		HttpResultObject ro = null;
		// Starts as the success text and changes only when recording the pending operation throws.
		String text = "操作成功";
		JSONObject jsonObject;
		if (NetworkUtils.isNetworkAvailable(StoreSaveTask.this.detail) && (StoreSaveTask.this.detail.store.LStoreID != 0L
				|| StoreDB.getInstance(StoreSaveTask.this.detail).isOKData(StoreSaveTask.this.detail.store))) {
			ro = StoreApi.Api(StoreSaveTask.this.detail.context).addStore(
					StoreSaveTask.this.detail.store);
		}

		// An LStoreID of 0 marks a store with no local row yet, which takes the create path; any
		// other value takes the edit path.
		if (StoreSaveTask.this.detail.store.LStoreID == 0L) {
			if (StoreDB.getInstance(StoreSaveTask.this.detail).isOKData(
					StoreSaveTask.this.detail.store)) {
				StoreDB.getInstance(StoreSaveTask.this.detail)
						.insertAndUpdateForMasdata(
								StoreSaveTask.this.detail.store,
								"create_product", ro);

				// Offline, no response, or a failed result records an Insert on M2Store.
				// An exception while recording changes the message text to a failure.
				if ((!NetworkUtils
						.isNetworkAvailable(StoreSaveTask.this.detail.context))
						|| (ro == null) || (!ro.Result)) {
					try {
						jsonObject = new JSONObject();
						StoreDB.getInstance(StoreSaveTask.this.detail)
								.doOperate(
										CommonUtils.getCurrentDateTime(),
										"Insert",
										"M2Store",
										jsonObject,
										StoreSaveTask.this.detail.store.LStoreID,
										StoreSaveTask.this.detail.store, "true");
					} catch (Exception e) {
						Log.e("StoreSaveTask", "recording Insert operation failed", e);
						text = "操作失败";
					}
				}

				Message msg = StoreSaveTask.this.detail.handler.obtainMessage();
				msg.obj = text;
				msg.what = 6;
				StoreSaveTask.this.detail.handler.sendMessage(msg);
			} else {
				StoreSaveTask.this.detail.handler.sendEmptyMessageDelayed(41, 1L);
			}
		} else {
			// The edit path skips isOKData, so an existing store is saved even with data that
			// would block a new one.
			StoreDB.getInstance(StoreSaveTask.this.detail)
					.insertAndUpdateForMasdata(StoreSaveTask.this.detail.store,
							"edit_product", ro);

			if ((!NetworkUtils
					.isNetworkAvailable(StoreSaveTask.this.detail.context))
					|| (ro == null) || (!ro.Result)) {
				try {
					jsonObject = new JSONObject();
					StoreDB.getInstance(StoreSaveTask.this.detail).doOperate(
							CommonUtils.getCurrentDateTime(), "Update",
							"M2Store", jsonObject,
							StoreSaveTask.this.detail.store.LStoreID,
							StoreSaveTask.this.detail.store, "true");
				} catch (Exception e) {
					Log.e("StoreSaveTask", "recording Update operation failed", e);
					text = "操作失败";
				}
			}

			Message msg = StoreSaveTask.this.detail.handler.obtainMessage();
			msg.obj = text;
			msg.what = 6;
			StoreSaveTask.this.detail.handler.sendMessage(msg);
		}
	}
}
