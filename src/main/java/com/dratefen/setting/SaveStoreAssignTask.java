/*
 * Worker-thread task that saves the stores ticked in authEmployeeSetting1 as the account's store
 * assignments, through StoreDB. It walks stores and selectionMap side by side, keyed by list
 * position, and puts each ticked store into a CategoryItem. These go inside a ProductCategory2
 * whose categoryId is the user id. On success it toasts, sends message 2 to close the dialog and
 * finishes with result code 66. On failure it only toasts.
 */
package com.dratefen.setting;

import android.content.Intent;
import android.os.Looper;
import android.widget.Toast;

import com.dratefen.business.database.StoreDB;

import java.util.ArrayList;
import java.util.List;

final class SaveStoreAssignTask implements Runnable {
    SaveStoreAssignTask(authEmployeeSetting1 activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // Looper.prepare gives this worker thread a looper; it is quit before looping so the thread can end.
        Looper.prepare();
        //封装对象
        ProductCategory2 storeSearchItems = new ProductCategory2();
        //封装数据集合
        List<CategoryItem> items = new ArrayList<CategoryItem>();
        //封装主数据信息
        storeSearchItems.categoryId = activity.accountInfo.getUserID();
        for (int i = 0; i < activity.stores.size(); i++) {
            // selectionMap holds only positions set by StoreItemToggleListener or by message 19. A
            // missing entry counts as unticked, and this check keeps the next line from unboxing a
            // null.
            if (activity.selectionMap.get(i) == null) {
                continue;
            }
            if (activity.selectionMap.get(i)) {
                CategoryItem storeItem = new CategoryItem();
                // The CategoryItem fields are reused: itemId carries StoreID and quantity carries
                // LStoreID.
                storeItem.itemId = activity.stores.get(i).getStoreID();
                storeItem.quantity = activity.stores.get(i).getLStoreID();
                System.out.println("LStoreID--"+storeItem.quantity);
                System.out.println("empStoreOperator.StoreID------" + storeItem.itemId);
                items.add(storeItem);
            }
        }
        //封装数据信息
        storeSearchItems.items = items;
        // items is passed on its own and again inside storeSearchItems; the returned boolean picks
        // the branch.
        if (StoreDB.getInstance(activity.context).insertUermapStore(items, storeSearchItems)) {
            activity.runOnUiThread(new Runnable() {
                public void run() {
                    Toast.makeText(activity.context, "分配门店成功!", Toast.LENGTH_LONG).show();
                }
            });
            activity.uiHandler.sendEmptyMessage(2);
            Intent intent = new Intent();
            activity.setResult(66, intent);
            activity.finish();
        } else {
            activity.runOnUiThread(new Runnable() {
                public void run() {
                    Toast.makeText(activity.context, "分配门店失败!", Toast.LENGTH_LONG).show();
                }
            });
        }
        Looper.myLooper().quit();
        Looper.loop();
    }

    final authEmployeeSetting1 activity;
}
