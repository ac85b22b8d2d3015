/*
 * Deletes the sheet shown in a payment detail screen on a background thread started from the
 * delete dialog. It picks the pay or receipt sheet by tableName and asks the server to delete it
 * only when the device is online and the sheet has a positive SID. It hands the server result, or
 * null, to the local database and then posts message 2 to the screen's handler. For sheet types it
 * does not delete, it sets ready and posts 24 instead, which hides progress and tells the user to
 * delete from the history screen.
 */
package com.dratefen.purchase;

import com.dratefen.business.common.HttpResultObject;
import com.dratefen.business.database.MPurchaseSheetDB;
import com.dratefen.bussiness.api.MFPaySheetApi;
import com.dratefen.bussiness.api.MFReceiptApi;
import com.dratefen.utils.NetworkUtils;

final class DeletePaymentRunnable implements Runnable {

	@Override
	public final void run() {

			if(listener.activity.tableName.equals("payment")){//付款
				if(listener.activity.paySheet.PType.equals("H")||listener.activity.paySheet.PType.equals("Z")){
					MPurchaseSheetDB db;
					HttpResultObject resultObject;
					
					// ready is set before the message is posted because the handler reads it on
					// message 2 to decide whether to close the screen.
					listener.activity.ready=false;
					
					String ids[]=new String[1];
					
					ids[0]=String.valueOf(listener.activity.paySheet.getSID());
					
					// The API takes an array of ids, which here holds the one SID; with no
					// network, or with a SID of 0 or less, no request is made and resultObject
					// stays null.
					resultObject = (NetworkUtils.isNetworkAvailable(listener.activity)&&listener.activity.paySheet.getSID()>0) ? MFPaySheetApi.Api(listener.activity).deletePay(ids,listener.activity.merchantId) : null;
					db=MPurchaseSheetDB.getInstance(listener.activity);
					
					db.updateORdelete(listener.activity.paySheet, resultObject);
					
					listener.activity.handler.sendEmptyMessageDelayed(2, 1);
				}else{
					listener.activity.ready=true;
					listener.activity.handler.sendEmptyMessageDelayed(24, 1);
				}
			}else if(listener.activity.tableName.equals("payee")){//收款
				if(listener.activity.receiptSheet.RType.equals("H")||listener.activity.receiptSheet.RType.equals("R")){
					MPurchaseSheetDB db;
					HttpResultObject resultObject;
					
					listener.activity.ready=false;
					
					String ids[]=new String[1];
					
					ids[0]=String.valueOf(listener.activity.receiptSheet.getSID());
					
					resultObject = (NetworkUtils.isNetworkAvailable(listener.activity)&&listener.activity.receiptSheet.getSID()>0) ? MFReceiptApi.Api(listener.activity).deleteRecei(ids,listener.activity.merchantId) : null;
					db=MPurchaseSheetDB.getInstance(listener.activity);
					
					db.updateORdelete(listener.activity.receiptSheet, resultObject);
					
					listener.activity.handler.sendEmptyMessageDelayed(2, 1);
				}else{
					listener.activity.ready=true;
					listener.activity.handler.sendEmptyMessageDelayed(24, 1);
				}
			}
	}

	final PaymentDetailDeleteClickListener listener;

	DeletePaymentRunnable(PaymentDetailDeleteClickListener listener) {
		this.listener = listener;

	}
}
