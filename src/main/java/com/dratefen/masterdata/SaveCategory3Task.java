/*
 * Saves a category edited or created from ProductCategory3, with type 0 editing activity.category
 * and any other type saved as a create. It builds a fresh M2ProductCategory from categoryName and
 * the account stored in preferences, checks it with CategoryDB.isOKData, calls the server when
 * online, writes the local row and, on a missing or failed result, queues an operation with
 * doOperate. The outcome goes to activity.handler as what 6 with a success text, or what 41 when
 * isOKData rejects the data.
 */
package com.dratefen.masterdata;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.dratefen.business.common.HttpResultObject;
import com.dratefen.business.data.M2Account;
import com.dratefen.business.data.M2ProductCategory;
import com.dratefen.business.database.CategoryDB;
import com.dratefen.bussiness.api.ProductCategoryApi;
import com.dratefen.utils.AccountUtils;
import com.dratefen.utils.CommonUtils;
import com.dratefen.utils.NetworkUtils;

import org.json.JSONObject;

final class SaveCategory3Task implements Runnable {
	final ProductCategory3 activity;
private final int type;
	
SaveCategory3Task(ProductCategory3 activity, int type){
		this.activity = activity;
		this.type = type;
	}
	
	@Override
	public final void run() {
		// Gives this worker thread a Looper; the quit and loop at the end of the isOKData branch
		// end it immediately.
		Looper.prepare();
		HttpResultObject result = null;
		// An empty name shows a Toast through the handler's thread and sends no message to the
		// handler.
		if (TextUtils.isEmpty(activity.categoryName)) {
			activity.handler.post(new Runnable() {
				@Override
				public void run() {
					Toast.makeText(activity.context, "分类名不能为空", Toast.LENGTH_LONG).show();
				}
			});
		} else {
			M2ProductCategory newcategory = new M2ProductCategory();
			SharedPreferences preferences = activity.getSharedPreferences("userAccont", Context.MODE_PRIVATE);
			String accountCode = preferences.getString("M2Account", "");
			// With no stored account, merchant and audit fields stay unset; the category is still
			// built and checked.
			if (accountCode != null  && accountCode != ""  && accountCode.length() > 0) {
				M2Account account = AccountUtils.decodeAccount(accountCode);
				newcategory.setMerchantID(account.getMerchantID());
				// Edits stamp both created and modified fields with the current account and time;
				// creates stamp only the created pair.
				if(type == 0) {
					newcategory.CreatedBy = account.Account;
					newcategory.CreatedOn = CommonUtils.getCurrentDateTime();
					newcategory.ModifiedBy = account.Account;
					newcategory.ModifiedOn = CommonUtils.getCurrentDateTime();
				}
				else if(type == 1) {
					newcategory.CreatedBy = account.Account;
					newcategory.CreatedOn = CommonUtils.getCurrentDateTime();
				}
			}
			
			if(type == 0) {
				// Edits carry over both server and local IDs and parents of activity.category so
				// the changed row is matched; creates leave them at the new object's defaults.
				newcategory.setCategoryID(activity.category.getCategoryID());
				newcategory.setParentID(activity.category.getParentID());
				newcategory.LCategoryID = activity.category.LCategoryID;
				newcategory.LParentID = activity.category.LParentID;
			}
			
			newcategory.setName(activity.categoryName);
			newcategory.setStatus("Y");
			newcategory.IsValid = "Y";
			newcategory.setSecCategory(null);
			
			// isOKData decides between a save and what 41; nothing is sent to the server before it
			// passes.
			if (CategoryDB.getInstance(activity).isOKData(newcategory)) {
				if (NetworkUtils.isNetworkAvailable(activity.context)) {
					result = ProductCategoryApi.Api(activity.context).addFirstCategory(newcategory);
				}
				
				// After a missing or failed server result, doOperate queues the change: "Update" for
				// an edit, "Insert" for a create.
				if(type == 0) {
					// The local write happens before the result check, whatever the server said,
					// with result passed in as is, null when offline.
					CategoryDB.getInstance(activity).insertAndUpdateForMasdata(newcategory, "edit_product", result);
					if (!NetworkUtils.isNetworkAvailable(activity.context) || result==null || !result.Result) {
						try {
							JSONObject content = new JSONObject();
							CategoryDB.getInstance(activity).doOperate(CommonUtils.getCurrentDateTime(), 
									"Update", 
									"M2ProductCategory", 
									content,
									newcategory.LCategoryID,
									newcategory, 
									"true");
						}
						catch(Exception ex) {
						}	
					}
					
				}
				else {
					CategoryDB.getInstance(activity).insertAndUpdateForMasdata(newcategory, "create_product", result);
					if (!NetworkUtils.isNetworkAvailable(activity.context) || result==null || !result.Result) {
						try {
							JSONObject content = new JSONObject();
							CategoryDB.getInstance(activity).doOperate(CommonUtils.getCurrentDateTime(),
									"Insert",
									"M2ProductCategory",
									content,
									newcategory.LCategoryID,
									newcategory,
									"true");
						}
						catch(Exception ex) {
						}
					}
				}
				
				// what 6 follows every save through this branch, including when doOperate threw.
				Message msg = activity.handler.obtainMessage();
				Bundle bundle = new Bundle();
				if(type == 0) {
					bundle.putString("msg", "修改分类成功");
				}
				else if(type == 1) {
					bundle.putString("msg", "新增分类成功");
				}
				msg.setData(bundle);
				msg.what = 6;
				activity.handler.sendMessage(msg);
				Looper.myLooper().quit();
				Looper.loop();
			} else {
				activity.handler.sendEmptyMessageDelayed(41, 1);
			}
		}
	}

}
