/*
 * Applies message codes sent to ProductCategory2 on its Looper's thread: 1 and 4 refresh the list,
 * 6 finishes a save, 24 shows the bundle's msg text, 25 closes the screen, and 13 and 41 show
 * fixed Toasts.
 */
package com.dratefen.masterdata;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

final class ProductCategory2Handler extends Handler {
	ProductCategory2 category;
	
	ProductCategory2Handler(ProductCategory2 category){
		this.category = category;
	}
	
	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			 // 第一次载入
			ProductCategory2.showCategories(category);
			// notifyDataSetChanged after showCategories makes the adapter redraw from the current
			// categories list.
			category.categoryListAdapter.notifyDataSetChanged();
			break;
		case 4:
			//再次载入
			category.categoryListAdapter.notifyDataSetChanged();
		    // Removes the loading footer that CategoryScrollListener adds before calling loadData,
		    // ending the paging indicator.
		    category.categoryList.removeFooterView(category.loadingLayout);
			break;
		case 6:
			InputMethodManager imm = (InputMethodManager) category.getSystemService(Context.INPUT_METHOD_SERVICE);     
			imm.hideSoftInputFromWindow(category.nameInput.getWindowToken(), 0);
			// Clearing the field after a save leaves the input ready for the next name.
			category.nameInput.setText("");
			
			Bundle bundle=msg.getData();
			// The sender fills this text, e.g. the success text that SaveCategoryTask puts in the
			// bundle.
			String text=bundle.getString("msg");
			
			Toast.makeText(category.context, text, Toast.LENGTH_SHORT).show();
			// categoryDepth 0 closes the screen; 1 reloads data unless operType is null or
			// "-1".
			if(category.categoryDepth==0){
				category.finish();
			}else if(category.categoryDepth==1){
				if(category.operType != null&& !category.operType.equals("-1")){
					category.loadData();
				}
			}
			ProductCategory2.showCategories(category);
			break;
		case 13:
			 Toast.makeText(category.context, "该分类下无子分类", Toast.LENGTH_SHORT).show();
			 break;
		case 24:
			 bundle = msg.getData();
			 text = bundle.getString("msg");
				  
			 Toast.makeText(category.context, text, Toast.LENGTH_SHORT).show();
				  break;
		case 25:
			category.finish();			
				break;
		case 41:
			 Toast.makeText(category.context, "分类名已存在，请重新输入", Toast.LENGTH_SHORT).show();
			 break;
		}
	}
}
