/*
 * Applies pay-type results and loading states to CostManager's views on the handler's thread. Code
 * 1 shows the loading indicator, and 2 and 9 hide it. Codes 4 and 5 show error toasts. Code 6
 * refreshes the count after paging, 7 shows a list passed in msg.obj with its own size as the
 * count, and 13 shows a list with the count from AppDeclare.
 */
package com.dratefen.masterdata;

import com.dratefen.R;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.dratefen.business.data.PayType;
import com.dratefen.utils.AppDeclare;

import java.util.List;

final class CostManagerHandler extends Handler {
	CostManagerHandler(CostManager aCostManager) {
		super();
		owner = aCostManager;
	}

	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			owner.showLoading();
			break;
		case 2:
			CostManager.hideLoading(owner);
			break;
		case 4:
			Toast.makeText(owner.activity, R.string.no_network, Toast.LENGTH_LONG)
					.show();
			break;

		case 5: {
			Toast.makeText(owner.activity, "请求失败,或服务端没有相应地数据.",
					Toast.LENGTH_LONG).show();
			break;
		}
		case 6: {
			CostManager.hideLoading(owner);
			// The count shown is the static total that CostScrollListener compares with the loaded
			// size to decide whether more pages exist.
			owner.countText.setText("共 " + CostManager.lastRequestCode + " 条");
			owner.adapter.notifyDataSetChanged();
			break;
		}
		case 7: {
			CostManager.hideLoading(owner);
			// PayTypeFilterWatcher sends 7 also with an empty list, when nothing matches.
			List<PayType> temp = (List<PayType>) msg.obj;

			owner.countText.setText("共 " + temp.size() + " 条");
			if (temp.size() > 0)
				System.out.println("size--" + temp.size() + "--"
						+ temp.get(0).Name);

			CostManager.showPayTypes(owner, temp);
			break;
		}

		case 9: {
			CostManager.hideLoading(owner);
			break;
		}
		case 13: {
			// msg.obj must hold a List<PayType>; the cast is unchecked.
			List<PayType> result = (List<PayType>) msg.obj;
			CostManager.showPayTypes(owner, result);
			AppDeclare appDeclare = new AppDeclare();
			owner.countText.setText("共 " + appDeclare.getStatus() + " 条");

			// Code 13 also removes the paging footer, and only this case checks the adapter for
			// null.
			owner.listView.removeFooterView(owner.progressContainer);
			if (owner.adapter != null) {
				owner.adapter.notifyDataSetChanged();
			}
			CostManager.hideLoading(owner);
			break;
		}
		default:
			break;
		}
	}

	final CostManager owner;

}
