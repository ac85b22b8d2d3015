package com.dratefen.purchase;

import com.dratefen.business.common.HttpResultObject;
import com.dratefen.business.database.MPurchaseSheetDB;
import com.dratefen.bussiness.api.MFPaySheetApi;
import com.dratefen.bussiness.api.MFReceiptApi;
import com.dratefen.utils.NetworkUtils;

/**
 * Deletes the detail's sheet, off the UI thread. Only pay sheets of type H or Z, or receipt sheets
 * of type H or R, are deleted.
 */
final class DeletePaymentRunnable implements Runnable {

	@Override
	public final void run() {

			// Any tableName other than "payment" or "payee" does nothing.
			if(runnable.activity.tableName.equals("payment")){//付款
				if(runnable.activity.paySheet.PType.equals("H")||runnable.activity.paySheet.PType.equals("Z")){
					MPurchaseSheetDB db;
					HttpResultObject resultObject;
					
					// ready=false makes message 2 close the screen with is_delete.
					runnable.activity.ready=false;
					
					String ids[]=new String[1];
					
					ids[0]=String.valueOf(runnable.activity.paySheet.getSID());
					
					// The server delete is tried only with a network and a positive SID. Otherwise
					// resultObject stays null, and that null is passed to updateORdelete.
					resultObject = (NetworkUtils.isNetworkAvailable(runnable.activity)&&runnable.activity.paySheet.getSID()>0) ? MFPaySheetApi.Api(runnable.activity).deletePay(ids,runnable.activity.merchantId) : null;
					db=MPurchaseSheetDB.D(runnable.activity);
					
					db.updateORdelete(runnable.activity.paySheet, resultObject);
					
					runnable.activity.handler.sendEmptyMessageDelayed(2, 1);
				}else{
					// Other types set ready and post 24, so the screen stays open.
					runnable.activity.ready=true;
					runnable.activity.handler.sendEmptyMessageDelayed(24, 1);
				}
			}else if(runnable.activity.tableName.equals("payee")){//收款
				if(runnable.activity.receiptSheet.RType.equals("H")||runnable.activity.receiptSheet.RType.equals("R")){
					MPurchaseSheetDB db;
					HttpResultObject resultObject;
					
					runnable.activity.ready=false;
					
					String ids[]=new String[1];
					
					ids[0]=String.valueOf(runnable.activity.receiptSheet.getSID());
					
					resultObject = (NetworkUtils.isNetworkAvailable(runnable.activity)&&runnable.activity.receiptSheet.getSID()>0) ? MFReceiptApi.Api(runnable.activity).deleteRecei(ids,runnable.activity.merchantId) : null;
					db=MPurchaseSheetDB.D(runnable.activity);
					
					db.updateORdelete(runnable.activity.receiptSheet, resultObject);
					
					runnable.activity.handler.sendEmptyMessageDelayed(2, 1);
				}else{
					runnable.activity.ready=true;
					runnable.activity.handler.sendEmptyMessageDelayed(24, 1);
				}
			}
	}

	final PaymentDetailDeleteClickListener runnable;

	DeletePaymentRunnable(PaymentDetailDeleteClickListener d) {
		runnable = d;

	}
}
