package com.dratefen.masterdata;

import android.os.Bundle;
import android.os.Looper;
import android.os.Message;

import com.dratefen.business.common.HttpResultObject;
import com.dratefen.business.database.CategoryDB;
import com.dratefen.bussiness.api.ProductCategoryApi;
import com.dratefen.utils.CommonUtils;
import com.dratefen.utils.NetworkUtils;

import org.json.JSONObject;

final class ProductCategory3DeleteTask implements Runnable {
    final ProductCategory3 owner;

    ProductCategory3DeleteTask(ProductCategory3 product_catgegory3) {
        super();
        owner = product_catgegory3;
    }

    @Override
    public final void run() {
        // prepare() gives this worker thread its own Looper. loop() at the end returns at once, as
        // the looper is quit first.
        Looper.prepare();
        HttpResultObject httpresultobject = null;
        String as[] = {
                (new StringBuilder()).append("").append(owner.category.getCategoryID()).toString()
        };
        // The server is called only when online and the ID is positive. A category with ID 0 or
        // below is only deleted locally.
        if (NetworkUtils.isNetworkAvailable(owner) && owner.category.getCategoryID() > 0)
            httpresultobject = ProductCategoryApi.Api(owner.context).doDeleteCategory(as, owner.account.getMerchantID());
        boolean queued = true;
        // Queue the deletion for a later sync when the server call did not succeed
        if (!NetworkUtils.isNetworkAvailable(owner.context) || httpresultobject == null || !httpresultobject.Result)
            try {
                JSONObject jsonobject = new JSONObject();
                // Queued by LCategoryID for a later sync. If queuing throws, the row is kept and
                // what 24 reports the failure.
                CategoryDB.getInstance(owner).doOperate(CommonUtils.getCurrentDateTime(), "Delete", "M2ProductCategory", jsonobject, owner.category.LCategoryID, owner.category, "true");
            } catch (Exception exception) {
                queued = false;
            }
        // The local delete runs once the server delete succeeded or was queued.
        if (queued)
            CategoryDB.getInstance(owner).delete(owner.category);
        Message message = owner.handler.obtainMessage();
        Bundle bundle = new Bundle();
        bundle.putString("msg", queued ? "\u5220\u9664\u5206\u7c7b\u6210\u529f" : "\u5220\u9664\u5206\u7c7b\u5931\u8d25");
        message.setData(bundle);
        message.what = queued ? 25 : 24;
        owner.handler.sendMessage(message);
        Looper.myLooper().quit();
        Looper.loop();
        return;
    }
}
