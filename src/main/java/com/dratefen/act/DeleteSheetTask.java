/*
 * Deletes the open stock sheet on the thread DeleteConfirmListener starts. It asks the server to
 * delete the sheet when a network is up and the sheet has a positive SID, then deletes it through
 * the local sheet database, and reports back through the activity's handler. intentType chooses
 * between stock check and stock transfer; any other value deletes nothing and sends no message.
 * Message 2 follows any API reply and 5 follows no reply, whatever the reply's Result.
 */
package com.dratefen.act;

import com.google.gson.Gson;
import com.dratefen.business.common.HttpResultObject;
import com.dratefen.business.data.Sid;
import com.dratefen.business.database.MStockCheckSheetDB;
import com.dratefen.business.database.MStockTransferSheetDB;
import com.dratefen.bussiness.api.InventoryCheckApi;
import com.dratefen.bussiness.api.InventoryTransApi;
import com.dratefen.utils.NetworkUtils;

final class DeleteSheetTask implements Runnable 
{
	final DeleteConfirmListener listener;
	DeleteSheetTask(DeleteConfirmListener listener) {
		this.listener = listener;
	}
	@Override
	public final void run() 
	{
		String[] sids = new String[] { String.valueOf(listener.activity.sheetId)};
		Sid msid = new Sid();
		String sid = "";
		StringBuilder s = new StringBuilder();
		// Runs once, so for sheetId 42 the builder holds "42," and cutting the trailing comma
		// gives "42".
		for (int i = 0; i <= 0; i++) {
			s.append(sids[i]).append(",");
		}
		sid = s.substring(0, s.length() - 1);
		msid.setSID(sid);
		msid.setMerchantID(listener.activity.merchantId);
		// flag stays false unless the server replied. It is passed to the local delete together
		// with the Sid as JSON.
		boolean flag = false;
		HttpResultObject ho = null;
		if (listener.activity.intentType.equals("stock_check"))
		{
			if (NetworkUtils.isNetworkAvailable(listener.activity) && listener.activity.sct.getSID() > 0)
			{
				ho = InventoryCheckApi.Api(listener.activity).deleteInventoryCheck(sids, listener.activity.merchantId);
			}
			// null means the server call was skipped by the check above or returned null.
			if (ho != null)
			{
				flag = ho.Result;
				MStockCheckSheetDB.getInstance(listener.activity).delete(listener.activity.sct, flag, "http://rest.shop.example/REST/MStockCheckSheetHandler/Delete", new Gson().toJson(msid), listener.activity.sct.MerchantID, 0, "");
				listener.activity.handler.sendEmptyMessageDelayed(2, 1);
			}
			else
			{
				MStockCheckSheetDB.getInstance(listener.activity).delete(listener.activity.sct, flag, "http://rest.shop.example/REST/MStockCheckSheetHandler/Delete", new Gson().toJson(msid), listener.activity.sct.MerchantID, 0, "");
	            listener.activity.handler.sendEmptyMessageDelayed(5, 1);
			}
		}
		else if (listener.activity.intentType.equals("stock_move"))
		{
			if (NetworkUtils.isNetworkAvailable(listener.activity) && listener.activity.smt.getSID() > 0)
			{

				ho = InventoryTransApi.Api(listener.activity).deleteInventoryMove(sids, listener.activity.merchantId);
			}
			if (ho != null)
			{
				flag = ho.Result;
				MStockTransferSheetDB.getInstance(listener.activity).delete(listener.activity.smt, flag, "http://rest.shop.example/REST/MStockTransferSheetHandler/Delete", new Gson().toJson(msid), listener.activity.smt.MerchantID, 0, "");
				listener.activity.handler.sendEmptyMessageDelayed(2, 1);
			}
			else
			{
				MStockTransferSheetDB.getInstance(listener.activity).delete(listener.activity.smt, flag, "http://rest.shop.example/REST/MStockTransferSheetHandler/Delete", new Gson().toJson(msid), listener.activity.smt.MerchantID, 0, "");
	            listener.activity.handler.sendEmptyMessageDelayed(5, 1);
			}
		}
	}
	
	
}
