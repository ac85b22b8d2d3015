/*
 * Applies the messages posted by the pay-detail loader, deleter and delete listener to
 * ReportPayDetail on the UI thread. Messages 1 and 8 show the loading view, 2 and 5 finish the
 * screen, 4 shows a network alert, and 6 stores the loaded sheet and displays it.
 */
package com.dratefen.report;


import com.dratefen.R;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.dratefen.business.data.MPReturnSheet;
import com.dratefen.business.data.MPurchaseSheet;
import com.dratefen.business.data.MSReturnSheet;
import com.dratefen.business.data.MSellSheet;

final class ReportPayDetailHandler extends Handler {

	final ReportPayDetail detail;

	ReportPayDetailHandler(final ReportPayDetail detail) {
		this.detail = detail;
	}

	@Override
	public final void handleMessage(Message message) {
		// 数据更新时，更新UI
		switch (message.what) {

		case 1:// 列表加载完成
			detail.showLoading();
			break;

		case 2:// 删除成功
			detail.hideLoading();
			Toast.makeText(detail, R.string.delete_success, Toast.LENGTH_LONG)
					.show();

			Intent intent = new Intent();
			intent.putExtra("delete_item", true);

			// Result code 8 with delete_item set to true goes back to the caller; case 5 returns
			// the same code and extra.
			detail.setResult(8, intent);
			detail.finish();

			break;

		case 4:// 异常
			Toast.makeText(detail, R.string.alert_network, Toast.LENGTH_LONG)
					.show();
			break;

		// Sent both by a delete with no successful reply and by ReportPayDetailSheetLoader when it
		// finds no sheet, so a missing sheet also closes the screen.
		case 5:// 删除失败
			Toast.makeText(detail, R.string.data_loaded_failed,
					Toast.LENGTH_LONG).show();
			intent = new Intent();
			intent.putExtra("delete_item", true);

			detail.setResult(8, intent);
			detail.finish();
			detail.hideLoading();
			break;

		case 6:// 详单加载成功
			detail.hideLoading();
			// Each cast must match what ReportPayDetailSheetLoader put in message.obj for the same
			// historyType and sheetType; a pair with no branch here only hides the loading view.
			if (detail.historyType.equals("ReportPay")) {
				if (detail.sheetType.equals("P")) {
					detail.purchaseSheet = (MPurchaseSheet) message.obj;
					if (detail.purchaseSheet != null) {

						// sheetId is copied from the loaded sheet, and ReportPayDetailDeleter
						// calls the server only when that value is positive.
						detail.sheetId = detail.purchaseSheet.SID;
						detail.showSheetDetail();
					}
				} else if (detail.sheetType.equals("S")) {
					detail.sellReturnSheet = (MSReturnSheet) message.obj;
					if (detail.sellReturnSheet != null) {

						detail.sheetId = detail.sellReturnSheet.SID;
						detail.showSheetDetail();
					}
				}

			} else if (detail.historyType.equals("ReportReceive")) {

				if (detail.sheetType.equals("P")) {
					detail.purchaseReturnSheet = (MPReturnSheet) message.obj;
					if (detail.purchaseReturnSheet != null) {

						detail.sheetId = detail.purchaseReturnSheet.SID;
						detail.showSheetDetail();
					}
				} else if (detail.sheetType.equals("S")) {
					detail.sellSheet = (MSellSheet) message.obj;
					if (detail.sellSheet != null) {

						detail.sheetId = detail.sellSheet.SID;
						detail.showSheetDetail();
					}
				}
			}

			break;
		case 8:
			detail.headerTitleView.setText(R.string.data_loading);
			detail.showLoading();

			break;

		default:
			break;
		}
	}
}
