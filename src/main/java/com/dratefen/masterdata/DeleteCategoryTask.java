package com.dratefen.masterdata;

import android.os.Bundle;
import android.os.Looper;
import android.os.Message;

import com.dratefen.business.common.HttpResultObject;
import com.dratefen.business.database.CategoryDB;
import com.dratefen.bussiness.api.ProductCategoryApi;
import com.dratefen.utils.CommonUtils;
import com.dratefen.utils.NetworkUtils;

import org.json.JSONObject;

/**
 * Deletes the selected category on a worker thread, then posts code 25, which closes the screen.
 */
final class DeleteCategoryTask implements Runnable {
	final ProductCategory2 activity;
	
	DeleteCategoryTask(ProductCategory2 activity){
		this.activity = activity;
	}
	
	@Override
	public final void run() {
		// Prepares a looper so Toasts and handlers created on this thread can work; loop() at the
		// end returns at once, as the looper is quit first.
		Looper.prepare();
		boolean queued = true;
		activity.selectedCategory.ModifiedBy = activity.account.Account;
		activity.selectedCategory.ModifiedOn = CommonUtils.getCurrentDateTime();
		
		String[] selectedIDs = new String[1];
		selectedIDs[0] = String.valueOf(activity.selectedCategory.getCategoryID());
		HttpResultObject result = null;
		// The server delete runs only when online and the category has a server ID above zero;
		// otherwise result stays null.
		if (NetworkUtils.isNetworkAvailable(activity) && activity.selectedCategory.getCategoryID() > 0) {
			result = ProductCategoryApi.Api(activity.context).doDeleteCategory(selectedIDs, activity.account.getMerchantID());
		}
		
		// Offline, with no result, or with a failed result, doOperate is called with "Delete" and
		// the local ID; if that throws, the row is kept and 24 reports the failure.
		if (!NetworkUtils.isNetworkAvailable(activity.context) || result==null || !result.Result) {
			try {
				JSONObject content = new JSONObject();
				CategoryDB.getInstance(activity).doOperate(CommonUtils.getCurrentDateTime(), 
						"Delete", 
						"M2ProductCategory", 
						content, 
						activity.selectedCategory.LCategoryID,
						activity.selectedCategory, 
						"true");
			}
			catch(Exception ex) {
				queued = false;
			}
			
		}
		if (queued)
			CategoryDB.getInstance(activity).delete(activity.selectedCategory);
			
		
		Message msg = activity.handler.obtainMessage();
		Bundle bundle = new Bundle();
		bundle.putString("msg", queued ? "删除分类成功" : "删除分类失败");
		msg.setData(bundle);
		msg.what = queued ? 25 : 24;
		activity.handler.sendMessage(msg);
		
		Looper.myLooper().quit();
		Looper.loop();
		
	}
}
