/*
 * Carries out the UI steps that ProductCategorySelect's loading posts, on the thread whose Looper
 * the handler was created with. Code 10 shows a cancelable "请求中..." dialog. Code 1 closes the
 * dialog and calls setCategoryAdapter. Code 4 closes it, refreshes the current adapter and removes
 * the loading footer. Code 11 only closes it, and other codes are ignored.
 */
package com.dratefen.masterdata;

import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;

final class ProductCategorySelectHandler extends Handler {
    final ProductCategorySelect owner;

    ProductCategorySelectHandler(ProductCategorySelect product_category_select) {
        super();
        owner = product_category_select;
    }

    @Override
    public final void handleMessage(Message message) {
        switch (message.what) {
            default:
                break;
            case 10:
                //"请求中..."显示
                owner.progressDialog = new ProgressDialog(owner);
                owner.progressDialog.setCancelable(true);
                owner.progressDialog.setMessage("请求中...");
                owner.progressDialog.show();
                break;
            case 1:
                //更新画面
                if (owner.progressDialog.isShowing()) {
                    owner.progressDialog.dismiss();
                }
                owner.setCategoryAdapter();
                break;
            case 4:
                if (owner.progressDialog.isShowing()) {
                    owner.progressDialog.dismiss();
                }
                owner.adapter.notifyDataSetChanged();
                // This removes the footer that the scroll listener adds before it requests the
                // next page.
                owner.listView.removeFooterView(owner.loadingLayout);
                break;
            case 11:
                if (owner.progressDialog.isShowing()) {
                    owner.progressDialog.dismiss();
                }
                break;
        }
    }
}
