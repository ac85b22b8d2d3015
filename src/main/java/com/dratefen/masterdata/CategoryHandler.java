/*
 * Reacts to messages for the Category screen, switching on message.what to open, close or refresh
 * that screen's progress dialog and list; codes other than 1, 4, 10 and 11 are ignored.
 */
package com.dratefen.masterdata;

import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;

final class CategoryHandler extends Handler {
    final Category category; 
    
    CategoryHandler(Category category) { 
      this.category = category;
    }

    public final void handleMessage(Message message) {
      switch (message.what) {
      case 1:
        if (category.progressDialog.isShowing()) 
    	  category.progressDialog.dismiss();
        Category.bindAdapter(category);
        break;
      case 4:
        if (category.progressDialog.isShowing())
        category.progressDialog.dismiss();
        category.categoryAdapter.notifyDataSetChanged(); 
        category.categoryList.removeFooterView(category.loadingLayout);  
        break;
      case 10:
    	  // Each code-10 message replaces the stored dialog, so later codes 1, 4 and 11 dismiss
    	  // the newest one and expect it to exist already.
    	  category.progressDialog=new ProgressDialog(category);
    	  category.progressDialog.setCancelable(true);  
    	  category.progressDialog.setMessage("请求中...");
    	  category.progressDialog.show(); 
    	  break;
      case 11:
    	  if (category.progressDialog.isShowing())
    	  category.progressDialog.dismiss();
        break; 
      default:
        break; 
      
      }  
    }  
  }
