package com.dratefen.purchase;


import com.dratefen.R;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

/**
 * Codes: 1 shows progress; 2 hides it and, unless ready is set, closes with result 2 and
 * is_delete; 4 shows an error; 5 always closes that way; 24 hides progress and points to history.
 */
final class PaymentDetailHandler extends Handler {
	final PaymentDetail detail;

	@Override
	public final void handleMessage(Message message) {
		switch (message.what) {
		case 1:
			detail.showLoading();
			break;
		case 2:
			detail.hideLoading();
			if (!detail.ready) {
				Toast.makeText(detail, detail.getString(R.string.tip_pay_back2), Toast.LENGTH_LONG).show();
				Intent intent = new Intent();
				intent.putExtra("is_delete", true);
				detail.setResult(2, intent);
				detail.finish();
			}
			break;
		case 4:
			Toast.makeText(detail, R.string.message_error, Toast.LENGTH_LONG).show();
			break;

		case 5:

			Intent intentDeleted = new Intent();
			intentDeleted.putExtra("is_delete", true);
			detail.setResult(2, intentDeleted);
			detail.finish();
			detail.hideLoading();
			Toast.makeText(detail, detail.getString(R.string.tip_pay_back2),
					Toast.LENGTH_LONG).show();

			break;
		case 24:
			 detail.hideLoading();
			 Toast.makeText(detail, "请到历史记录删除相关单据",
					Toast.LENGTH_LONG).show();
			 break;
		default:
			break;
		}
	}

	PaymentDetailHandler(PaymentDetail detail) {
		super();
		this.detail = detail;
	}
}
