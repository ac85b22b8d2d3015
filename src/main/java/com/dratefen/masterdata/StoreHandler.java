/*
 * Applies store list results on the Store screen, choosing the action by msg.what. Codes 7 and 13
 * bind the list in msg.obj and update the count label. Code 6 refreshes the adapter, taking the
 * total from Store.dataVersion. Code 1 shows loading, 2 and 9 hide it, and 4 and 5 only show
 * toasts.
 */
package com.dratefen.masterdata;


import com.dratefen.R;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.dratefen.utils.AppDeclare;

import java.util.List;

final class StoreHandler extends Handler {
	final Store store;

	StoreHandler(Store store) {
		super();
		this.store = store;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 2:
			Store.hideLoading(this.store);
			break;
		case 1:
			Store.showLoading(this.store);
			break;
		case 13:
			List storeList = (List) msg.obj;
			Store.bindStores(this.store, storeList);
			new AppDeclare();
			// Code 13 takes its count from AppDeclare.getStatus() rather than from the list size,
			// then removes the paging footer.
			this.store.countText
					.setText("共 " + AppDeclare.getStatus() + " 条");
			this.store.storeList.removeFooterView(this.store.progressContainer);
			if (this.store.storeAdapter != null)
				this.store.storeAdapter.notifyDataSetChanged();
			Store.hideLoading(this.store);
			break;
		case 7:
			Store.hideLoading(this.store);
			List stores = (List) msg.obj;
			this.store.countText.setText("共 " + stores.size() + " 条");
			Store.bindStores(this.store, stores);
			break;
		case 9:
			Store.hideLoading(this.store);
			break;
		case 5:
			Toast.makeText(this.store, "请求失败,或服务端没有相应地数据.", Toast.LENGTH_LONG).show();
			break;
		case 6:
			Store.hideLoading(this.store);
			this.store.countText.setText("共 " + Store.dataVersion + " 条");
			this.store.storeAdapter.notifyDataSetChanged();
			break;
		case 4:
			Toast.makeText(this.store, R.string.net_disable, Toast.LENGTH_LONG).show();
		}
	}
}
