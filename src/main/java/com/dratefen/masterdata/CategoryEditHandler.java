/*
 * Turns the codes sent by the CategoryEdit worker tasks into UI changes, on the thread whose
 * Looper the default Handler constructor bound it to. Code 10 shows a cancelable progress dialog,
 * and most other codes first dismiss it. Codes 6 and 7 report a save success or failure, 24 and 25
 * a delete failure or success, 9 a loaded detail record and 12 a failed load. The messages carry
 * their text in the Bundle key "msg".
 */
package com.dratefen.masterdata;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.dratefen.utils.AppDeclare;

final class CategoryEditHandler extends Handler {
	CategoryEditHandler(CategoryEdit aCategoryEdit) {
		super();
		owner = aCategoryEdit;
	}

	public final void handleMessage(Message msg) {
		Bundle bundle;

		switch (msg.what) {
		case 1: {
			// requestDialog is created only in case 10, so these cases expect a 10 to have
			// arrived first.
			if (owner.requestDialog.isShowing()) {
				owner.requestDialog.dismiss();
			}

			break;
		}
		case 4: {
			if (owner.requestDialog.isShowing()) {
				owner.requestDialog.dismiss();
			}
			break;
		}
		case 6: {
			if (owner.requestDialog.isShowing()) {
				owner.requestDialog.dismiss();
			}

			bundle = msg.getData();
			String save_message = bundle.getString("msg");
			Toast.makeText(owner.context3, save_message, Toast.LENGTH_SHORT)
					.show();
			// After a successful save the screen is left through the owner's back handling.
			owner.handleBackPressed();
			break;
		}

		case 7: {
			if (owner.requestDialog.isShowing()) {
				owner.requestDialog.dismiss();
			}

			bundle = msg.getData();
			String save_message3 = bundle.getString("msg");
			Toast.makeText(owner.context3, save_message3, Toast.LENGTH_SHORT)
					.show();
			break;
		}

		case 9: {
			if (owner.requestDialog.isShowing()) {
				owner.requestDialog.dismiss();
			}

			owner.refreshSecCategoryList();
			CategoryEdit.restoreCategoryViews(owner);
			break;
		}

		case 10: {
			// The dialog is created only the first time and is then reused for every later
			// request.
			if (owner.requestDialog == null) {
				owner.requestDialog = new ProgressDialog(owner.context3);
			}
			owner.requestDialog.setCancelable(true);
			owner.requestDialog.setMessage("请求中...");
			owner.requestDialog.show();
			break;
		}

		case 11: {
			if (owner.requestDialog.isShowing()) {
				owner.requestDialog.dismiss();
			}
			break;
		}
		case 12: {
			if (owner.requestDialog.isShowing()) {
				owner.requestDialog.dismiss();
			}
			AppDeclare appDeclare = new AppDeclare();
			// A non-null AppDeclare token is shown as the toast text; otherwise a fixed failure
			// text is shown.
			if (appDeclare.getToken() != null) {
				Toast.makeText(owner.context3, appDeclare.getToken(),
						Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(owner.context3, "获取数据失败.", Toast.LENGTH_SHORT)
						.show();
			}
			break;
		}

		case 24: {
			if (owner.requestDialog.isShowing()) {
				owner.requestDialog.dismiss();
			}

			bundle = msg.getData();
			String save_message24 = bundle.getString("msg");
			Toast.makeText(owner.context3, save_message24, Toast.LENGTH_SHORT)
					.show();
			break;
		}
		case 25: {
			if (owner.requestDialog.isShowing()) {
				owner.requestDialog.dismiss();
			}
			bundle = msg.getData();
			String save_message25 = bundle.getString("msg");
			Toast.makeText(owner.context3, save_message25, Toast.LENGTH_SHORT)
					.show();

			// With deleteMode 1 the screen stays open and its sub-category list is refreshed; any
			// other value finishes the activity.
			if (owner.deleteMode == 1) {
				owner.refreshSecCategoryList();
			} else {
				owner.finish();
			}
			break;
		}

		// 101 goes back without touching the dialog.
		case 101:
			owner.handleBackPressed();
			break;
		}
	}

	private final CategoryEdit owner;
}
