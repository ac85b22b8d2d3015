/*
 * Saves a category from ProductCategory2 using newCategoryName: type 0 edits selectedCategory as a
 * top-level entry, type 1 creates a child under it. It fills a new M2ProductCategory with account
 * data from preferences, validates it with CategoryDB.isOKData, sends it to the server when
 * online, writes it locally and queues a doOperate entry whenever the server result is absent or
 * failed. The handler then gets what 6 with a success text, or what 41 if validation fails.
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

final class SaveCategoryTask implements Runnable {
	final ProductCategory2 activity;
	private final int type;
	
	SaveCategoryTask(ProductCategory2 activity, int type){
		this.activity = activity;
		this.type = type;
	}
	
	@Override
	public final void run() {
		// The Looper set up here is quit and looped after either message is sent, so run returns
		// instead of blocking.
		Looper.prepare();
		HttpResultObject result = null;
		// An empty name shows a Toast through the handler's thread and sends no message to the
		// handler.
		if (TextUtils.isEmpty(activity.newCategoryName)) {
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
			// accountCode comes from the "M2Account" key of the "userAccont" preferences; with
			// none stored, merchant and audit fields stay unset.
			if (accountCode != null  && accountCode != ""  && accountCode.length() > 0) {
				M2Account account = AccountUtils.decodeAccount(accountCode);
				newcategory.setMerchantID(account.getMerchantID());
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
				// Example: editing server ID 12, local ID 5 yields CategoryID 12, LCategoryID 5,
				// ParentID 0 and LParentID 0.
				newcategory.setCategoryID(activity.selectedCategory.getCategoryID());
				newcategory.LCategoryID = activity.selectedCategory.LCategoryID;
				newcategory.setParentID(0);
				newcategory.LParentID = 0;
			}
			else if(type == 1){
				// A new child takes the selected category's server ID as ParentID and its local
				// ID, cast to int, as LParentID.
				newcategory.setParentID(activity.selectedCategory.CategoryID);
				newcategory.LParentID = (int)activity.selectedCategory.LCategoryID;
	        }
			newcategory.setName(activity.newCategoryName);
			// Status and IsValid are set to "Y" and the sub-list cleared before validation, so
			// isOKData sees the final object.
			newcategory.setStatus("Y");
			newcategory.IsValid = "Y";
			newcategory.setSecCategory(null);
			
			if (CategoryDB.getInstance(activity).isOKData(newcategory)) {
				if (NetworkUtils.isNetworkAvailable(activity)) {
					result = ProductCategoryApi.Api(activity.context).addFirstCategory(newcategory);
				}
				
				if(type == 0) {
					// insertAndUpdateForMasdata gets "edit_product" or "create_product" plus the
					// raw result, null when offline.
					CategoryDB.getInstance(activity).insertAndUpdateForMasdata(newcategory, "edit_product", result);
					// Network is checked again here, so a connection lost after the server call
					// also queues the change.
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
						catch(Exception ex){
							
						}					
					}
				}
				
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
			} else {
				activity.handler.sendEmptyMessageDelayed(41, 1);
			}
			Looper.myLooper().quit();
			Looper.loop();
		}
	}
}
