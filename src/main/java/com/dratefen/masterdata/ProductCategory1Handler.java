/*
 * Applies the results of ProductCategory1's background work on the UI side, keyed by msg.what.
 * ProductCategory1LoadTask sends 1 or 4, and the category create task sends 6 or 41. Code 10 opens
 * a cancellable progress dialog that the other codes close. Code 1 redraws the list. Code 4
 * refreshes the adapter and drops the loading footer. Codes 6 and 7 reset the name input and may
 * reload. Code 41 reports a duplicate. Codes not handled are ignored.
 */
package com.dratefen.masterdata;

import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

final class ProductCategory1Handler extends Handler {
    final ProductCategory1 activity;

    ProductCategory1Handler(ProductCategory1 activity) {
        this.activity = activity;
    }

    public final void handleMessage(Message msg) {
        switch(msg.what) {
            // Every case except 10 first dismisses requestDialog if it is showing.
            case 1:
                if (this.activity.requestDialog != null && this.activity.requestDialog.isShowing()) {
                    this.activity.requestDialog.dismiss();
                }

                ProductCategory1.showCategories(this.activity);
            // Case 1 runs on into these labels, which only break, so it ends after showCategories.
            // Codes 2, 3, 5, 8 and 9 do nothing.
            case 2:
            case 3:
            case 5:
            case 8:
            case 9:
            default:
                break;
            case 4:
                if (this.activity.requestDialog != null && this.activity.requestDialog.isShowing()) {
                    this.activity.requestDialog.dismiss();
                }

                // Follows a page load: the adapter is told its data changed, and the footer that
                // ProductCategory1ScrollListener added is taken off.
                this.activity.categoryListAdapter.notifyDataSetChanged();
                this.activity.categoryList.removeFooterView(this.activity.loadingLayout);
                break;
            case 7:
                if (this.activity.requestDialog != null && this.activity.requestDialog.isShowing()) {
                    this.activity.requestDialog.dismiss();
                }

                // The same bundle "msg" is toasted again in case 6 below.
                Toast.makeText(this.activity.context6, msg.getData().getString("msg"), Toast.LENGTH_SHORT).show();
                // falls through
            case 6:
                if (this.activity.requestDialog != null && this.activity.requestDialog.isShowing()) {
                    this.activity.requestDialog.dismiss();
                }

                // "input_method" is the value of Context.INPUT_METHOD_SERVICE.
                InputMethodManager inputManager = (InputMethodManager)this.activity.getSystemService("input_method");
                inputManager.hideSoftInputFromWindow(this.activity.nameInput.getWindowToken(), 0);
                this.activity.nameInput.setText("");
                Toast.makeText(this.activity.context6, msg.getData().getString("msg"), Toast.LENGTH_SHORT).show();
                // A reload happens only when operType is set and not "-1"; loadData runs before
                // showCategories.
                if (this.activity.operType != null && !this.activity.operType.equals("-1")) {
                    ProductCategory1 category = this.activity;
                    int startIndex = this.activity.startIndex;
                    category.loadData();
                }

                ProductCategory1.showCategories(this.activity);
                break;
            // Sent by the create task when CategoryDB rejects the new category.
            case 41:
                if (this.activity.requestDialog != null && this.activity.requestDialog.isShowing()) {
                    this.activity.requestDialog.dismiss();
                }

                Toast.makeText(this.activity.context6, "该分类已存在！", Toast.LENGTH_SHORT).show();
                break;
            case 10:
                // A new dialog replaces the reference each time; being cancelable, it can be
                // closed with the back key.
                this.activity.requestDialog = new ProgressDialog(this.activity);
                this.activity.requestDialog.setCancelable(true);
                this.activity.requestDialog.setMessage("请求中...");
                this.activity.requestDialog.show();
                break;
            case 11:
                // Code 11 only closes the dialog; as the last case it needs no break.
                if (this.activity.requestDialog != null && this.activity.requestDialog.isShowing()) {
                    this.activity.requestDialog.dismiss();
                }
        }

    }
}
