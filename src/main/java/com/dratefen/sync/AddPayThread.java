/*
 * Background worker that reads the user's pending sync operation logs from the local database and,
 * when a network is available, posts them with the sync parameters to the server. It reports the
 * outcome to the controller's handler. A successful result carries the server's ResultData as what
 * 4, which the handler treats as a download location. Any other outcome, including no network,
 * sends what 2 with false.
 */
package com.dratefen.sync;

import android.os.Message;

import com.dratefen.business.common.HttpResultObject;
import com.dratefen.business.data.SyncOperationLog;
import com.dratefen.business.database.SyncDB;
import com.dratefen.bussiness.api.SyncApi;
import com.dratefen.utils.CommonUtils;
import com.dratefen.utils.NetworkUtils;

import java.util.List;

final class AddPayThread extends Thread {
	final SyncController controller;
	
	
	String merchantId = "";
	String isMerchant = "";
	String userId = "";
	String isFullSync = "";
	String lastSyncTime = "";
	String newGuid = "";
	String errorGuid = "";
	String lastSyncLogId = "";

	/**
	 * Needs at least eight positional arguments in this order: merchant ID, merchant flag, user
	 * ID, full-sync flag, last sync time, new GUID, error GUID and last sync log ID, as
	 * SyncController passes them.
	 */
	public AddPayThread(SyncController controller, String... args) {
		this.controller = controller;
		merchantId = args[0];
		
		this.isMerchant = args[1];
		this.userId = args[2];
		this.isFullSync = args[3];
		this.lastSyncTime = args[4];
		this.newGuid = args[5];
		this.errorGuid = args[6];
		this.lastSyncLogId = args[7];
		
	}

	@Override
	public synchronized void run() {

		HttpResultObject rt = null;
		
		// Logs are queried with the controller's account fields, not with the merchantId and
		// isMerchant strings given to the constructor.
		List<SyncOperationLog> logs = SyncDB.getInstance(controller.context)
				.querySynclog(userId, controller.account.IsMerchant,
						controller.account.MerchantID);

		if (NetworkUtils.isNetworkAvailable(controller.context)) {
			//可以同步
			controller.lastSyncTime = CommonUtils.getCurrentDateTime();

			rt = SyncApi.Api(controller.context).addPay(logs, merchantId, isMerchant, userId, isFullSync, lastSyncTime, newGuid, errorGuid, lastSyncLogId);
		}
		// rt stays null when offline, so that case falls through to the failure branch.
		if (rt != null && rt.Result == true) {
			final Message message = new Message();
			message.obj = rt.ResultData;
			message.what = 4;
			controller.handler.sendMessage(message);
		} else {
			final Message message = new Message();
			message.obj = false;
			message.what = 2;
			controller.handler.sendMessage(message);
		}

	}
}
