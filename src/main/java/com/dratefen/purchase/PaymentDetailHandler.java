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
	final PaymentDetail handler;

	@Override
	public final void handleMessage(Message message) {
		switch (message.what) {
		case 1:
			handler.showLoading();
			break;
		case 2:
			handler.hideLoading();
			if (!handler.ready) {
				Toast.makeText(handler, handler.getString(R.string.tip_pay_back2), Toast.LENGTH_LONG).show();
				Intent intent = new Intent();
				intent.putExtra("is_delete", true);
				handler.setResult(2, intent);
				handler.finish();
			}
			break;
		case 4:
			Toast.makeText(handler, R.string.message_error, Toast.LENGTH_LONG).show();
			break;

		case 5:

			Intent intentDeleted = new Intent();
			intentDeleted.putExtra("is_delete", true);
			handler.setResult(2, intentDeleted);
			handler.finish();
			handler.hideLoading();
			Toast.makeText(handler, handler.getString(R.string.tip_pay_back2),
					Toast.LENGTH_LONG).show();

			break;
		case 24:
			 handler.hideLoading();
			 Toast.makeText(handler, "请到历史记录删除相关单据",
					Toast.LENGTH_LONG).show();
			 break;
		default:
			break;
		}
	}

	PaymentDetailHandler(PaymentDetail detail) {
		super();
		handler = detail;
	}
}
