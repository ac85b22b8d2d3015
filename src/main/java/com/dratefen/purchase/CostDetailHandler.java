/*
 * Runs the UI steps for messages sent by the delete flow of PaymentCostDetail. 1 shows loading,
 * and 2 and 5 close the screen with result code 8 and a delete_item extra. 4 reports no network,
 * and 24 hides loading with a fixed notice.
 */
package com.dratefen.purchase;

import com.dratefen.R;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

final class CostDetailHandler extends Handler {
	final PaymentCostDetail detail;

	CostDetailHandler(PaymentCostDetail detail) {
		super();
		this.detail = detail;
	}

	@Override
	public final void handleMessage(Message message) {
		switch (message.what) {
		case 1: {
			PaymentCostDetail.showLoading(this.detail);
			break;
		}
		case 2: {
			PaymentCostDetail.hideLoading(this.detail);
			// Message 2 closes the screen only when the delete task left ready false; otherwise it
			// only hides loading.
			if (!this.detail.ready) {
				Toast.makeText(this.detail, this.detail.getString(R.string.delete_success),
						Toast.LENGTH_LONG).show();
				Intent intent = new Intent();
				intent.putExtra("delete_item", true);
				this.detail.setResult(8, intent);
				this.detail.finish();
			}

			break;
		}
		case 4: {
			Toast.makeText(this.detail, R.string.no_network, Toast.LENGTH_LONG).show();
			break;
		}
		// Unlike 2, this case does not check ready.
		case 5: {
			Intent intent = new Intent();
			intent.putExtra("delete_item", true);
			this.detail.setResult(8, intent);
			this.detail.finish();
			PaymentCostDetail.hideLoading(this.detail);
			Toast.makeText(this.detail, this.detail.getString(R.string.delete_success), Toast.LENGTH_LONG)
					.show();
			break;
		}
		case 24: {
			PaymentCostDetail.hideLoading(this.detail);
			Toast.makeText(this.detail, "请到历史记录删除相关单据", Toast.LENGTH_LONG).show();
			break;
		}
		}

		return;
	}
}
