/*
 * Carries out the UI steps that ProductCategorySelect22's loading posts by message code, on the
 * thread whose Looper the handler was created with. Code 10 opens a cancelable progress dialog.
 * Code 1 sets a new ProductCategoryAdapter on the category list, 15 calls setSubCategoryAdapter,
 * 13 shows a long toast, and 4 only closes the dialog. Every code except 10 first dismisses a
 * dialog that is showing and clears the field, so the next 10 builds a new one.
 */
package com.dratefen.masterdata;

import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

final class ProductCategorySelect22Handler extends Handler {
    final ProductCategorySelect22 owner;

    ProductCategorySelect22Handler(ProductCategorySelect22 product_category_select22) {
        super();
        owner = product_category_select22;
    }

    @Override
    public final void handleMessage(Message message) {
        switch (message.what) {
            // Codes other than 10, 1, 15, 13 and 4 are ignored.
            default:
                break;
            case 10:
                owner.progressDialog = new ProgressDialog(owner);
                owner.progressDialog.setCancelable(true);
                owner.progressDialog.setMessage("\u8BF7\u6C42\u4E2D...");
                owner.progressDialog.show();
                break;
            case 1:
                // The null and isShowing checks let codes 1, 15, 13 and 4 arrive without an
                // earlier 10, or after the user has cancelled the dialog.
                if (owner.progressDialog != null && owner.progressDialog.isShowing()) {
                    owner.progressDialog.dismiss();
                    owner.progressDialog = null;
                }
                owner.categoryAdapter = new ProductCategoryAdapter(owner);
                owner.categoryListView.setAdapter(owner.categoryAdapter);
                break;
            case 15:
                if (owner.progressDialog != null && owner.progressDialog.isShowing()) {
                    owner.progressDialog.dismiss();
                    owner.progressDialog = null;
                }
                owner.setSubCategoryAdapter();
                break;
            case 13:
                if (owner.progressDialog != null && owner.progressDialog.isShowing()) {
                    owner.progressDialog.dismiss();
                    owner.progressDialog = null;
                }
                Toast.makeText(owner, "\u65E0\u5206\u7C7B", Toast.LENGTH_LONG).show();
                break;
            case 4:
                if (owner.progressDialog != null && owner.progressDialog.isShowing()) {
                    owner.progressDialog.dismiss();
                    owner.progressDialog = null;
                }
                break;
        }
    }
}
