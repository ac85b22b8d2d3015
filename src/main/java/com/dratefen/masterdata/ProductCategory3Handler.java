/*
 * Applies message codes sent to ProductCategory3 on its Looper's thread, mostly closing the
 * progress dialog that what 10 creates and shows. Codes 6, 7 and 25 show the bundle's msg text and
 * finish the activity, 24 shows it and stays, 41 shows a fixed Toast, and 1, 4 and 11 only close
 * the dialog.
 */
package com.dratefen.masterdata;

import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

final class ProductCategory3Handler extends Handler {
	ProductCategory3 activity;
	
	ProductCategory3Handler(ProductCategory3 activity){
		this.activity = activity;
	}
	
	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {

		case 1:
			if (activity.progressDialog.isShowing()) {
				activity.progressDialog.dismiss();
			}
			break;
		case 4:
			if (activity.progressDialog.isShowing()) {
				activity.progressDialog.dismiss();
			}
			break;
		case 7:
			if (activity.progressDialog!=null && activity.progressDialog.isShowing()) {
				activity.progressDialog.dismiss();
			}
			Toast.makeText(activity.context, msg.getData().getString("msg"), Toast.LENGTH_SHORT).show();
			// ends like case 6, with a single toast
			activity.finish();
			break;
		case 6:
			Toast.makeText(activity.context, msg.getData().getString("msg"), Toast.LENGTH_SHORT).show();
			activity.finish();
			break;
		case 10:
			// Each what 10 builds a fresh dialog and stores it, so later codes dismiss the most
			// recent one.
			activity.progressDialog = new ProgressDialog(activity);
			// Cancelable lets the user close the dialog with Back while a request runs.
			activity.progressDialog.setCancelable(true);
			activity.progressDialog.setMessage("请求中...");
			activity.progressDialog.show();
			break;
		case 11:
			if (activity.progressDialog.isShowing()) {
				activity.progressDialog.dismiss();
			}
			break;
		case 24:
			if (activity.progressDialog.isShowing()) {
				activity.progressDialog.dismiss();
			}
			  
			Toast.makeText(activity.context, msg.getData().getString("msg"), Toast.LENGTH_SHORT).show();
			break;
		case 25:
			if (activity.progressDialog.isShowing()) {
				activity.progressDialog.dismiss();
			}
			  
			Toast.makeText(activity.context, msg.getData().getString("msg"), Toast.LENGTH_SHORT).show();
			activity.finish();
			
			break;
		case 41:
			if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
				activity.progressDialog.dismiss();
			}
			Toast.makeText(activity.context, "分类名已存在，请重新输入", Toast.LENGTH_SHORT).show();
			break;
		}
	}
}
