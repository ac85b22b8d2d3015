/*
 * Handler that turns message codes from the partner detail's background tasks into screen changes:
 * showing or hiding progress, showing toasts, and finishing with a result. Codes 1 and 2 toggle
 * progress. Code 6 follows a save (SavePartnerTask) and code 8 follows a delete
 * (DeletePartnerTask); both finish the screen. Codes 6, 7, 8 and 24 take their toast text from the
 * "msg" key of the message Bundle.
 */
package com.dratefen.masterdata;


import com.dratefen.R;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

final class PartnerDetailHandler extends Handler {
	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {

		case 2:
			partnerDetail.hideProgress();
			break;
		case 1:
			partnerDetail.showProgress();
			break;
		case 5:
			partnerDetail.hideProgress();
			Toast.makeText(partnerDetail, "操作失败", Toast.LENGTH_LONG).show();
			break;
		case 4:
			// Unlike the other failure codes, 4 leaves the progress indicator as it is.
			Toast.makeText(partnerDetail, R.string.supplier_failed,
					Toast.LENGTH_LONG).show();
			break;
		case 6:
			partnerDetail.hideProgress();
			Intent rIntent = new Intent();
			// Result of a save: the caller gets the delete flag, the possibly edited partner and
			// oper_success true under result code 6.
			rIntent.putExtra("delete_item", partnerDetail.deleted);
			rIntent.putExtra("bunit", partnerDetail.partner);
			rIntent.putExtra("oper_success", true);
			rIntent.putExtra("operType", "1");
			partnerDetail.setResult(6, rIntent);
			partnerDetail.finish();
			Toast.makeText(partnerDetail, msg.getData().getString("msg"),
					Toast.LENGTH_LONG).show();
			break;
		// Delete done: hides the progress and returns result code 10 with only the delete
		// flag.
		case 8:
			partnerDetail.hideProgress();
			Intent returnIntent = new Intent();
			returnIntent.putExtra("delete_item", partnerDetail.deleted);
			returnIntent.putExtra("operType", "1");
			partnerDetail.setResult(10, returnIntent);
			partnerDetail.finish();
			Toast.makeText(partnerDetail, msg.getData().getString("msg"),
					Toast.LENGTH_LONG).show();
			// 到此结束
			break;
		case 7:
			partnerDetail.hideProgress();
			Toast.makeText(partnerDetail, msg.getData().getString("msg"),
					Toast.LENGTH_LONG).show();
			break;
		// Code 41 comes from SavePartnerTask when a new partner fails the local isOKData check. It
		// is shown as a name-already-exists message.
		case 41:
			partnerDetail.hideProgress();
			Toast.makeText(partnerDetail, "该往来单位名称已存在,请重新输入",
					Toast.LENGTH_LONG).show();
			break;
		case 24:
			partnerDetail.hideProgress();
			Toast.makeText(partnerDetail, msg.getData().getString("msg"),
					Toast.LENGTH_LONG).show();
			break;
		}
	}

	final PartnerDetail partnerDetail;

	PartnerDetailHandler(PartnerDetail partnerdetail) {
		partnerDetail = partnerdetail;
	}
}
