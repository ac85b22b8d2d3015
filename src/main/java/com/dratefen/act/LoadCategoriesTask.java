/*
 * Fetches the categories with TypeID 1: from the server when a network is available, otherwise
 * from the local merchant database. It stores them in activity.categories and reports through the
 * activity's handler, sending 1212 with the names in order, or posting a failure toast and sending
 * 2. It must run on a thread without a looper, since Looper.prepare throws otherwise.
 */
package com.dratefen.act;

import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.dratefen.business.data.DictionaryCategory;
import com.dratefen.business.database.UMerchantDB;
import com.dratefen.bussiness.api.AccountApi;
import com.dratefen.utils.NetworkUtils;

import java.util.ArrayList;

final class LoadCategoriesTask implements Runnable{

	final RegisterActivity activity;
	LoadCategoriesTask(RegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		// 下载行业类别
        Looper.prepare();
        DictionaryCategory dc = new DictionaryCategory();
        dc.TypeID = 1;
        if (NetworkUtils.isNetworkAvailable(activity.context))
        {
        	activity.categories = AccountApi.Api(activity.context).getCategorylistData(dc);
        }
        else
        {
        	activity.categories = UMerchantDB.getInstance(activity.context).queryCategorys();
        }
        // An empty list still counts as success and sends 1212 with an empty name list.
        if (activity.categories != null) {
            ArrayList<String> list = new ArrayList<String>();
            for (int i = 0; i < activity.categories.size(); i++) 
            {
                list.add(activity.categories.get(i).DictName);
            }
            Message msg = new Message();
            msg.what = 1212;
            msg.obj = list;
            activity.handler.sendMessage(msg);
        } else {
            activity.handler.post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(activity.context, "获取行业数据失败!", Toast.LENGTH_LONG).show();
                }
            });
            activity.handler.sendEmptyMessage(2);
        }
        // loop() is called after quit(), so it returns at once and the thread ends.
        Looper.myLooper().quit();
        Looper.loop();
	}

}
