/*
 * Deletes the product open in ProductDetail. It stamps the modification time and the current user,
 * asks the server to delete the product when online, and removes it from the local ProductDB. When
 * the server did not confirm the delete, it records a Delete operation through doOperate. It ends
 * by posting message 5 to the detail's handler.
 */
package com.dratefen.masterdata;


import com.dratefen.utils.CommonUtils;
import com.dratefen.business.common.HttpResultObject;
import com.dratefen.business.data.Sid;
import com.dratefen.business.database.ProductDB;
import com.dratefen.bussiness.api.ProductApi;
import com.dratefen.utils.AppDeclare;
import com.dratefen.utils.NetworkUtils;

import org.json.JSONObject;

final class ProductDeleteRunnable implements Runnable {
    final ProductDetail detail;

    ProductDeleteRunnable(ProductDetail productDetail) {
        this.detail = productDetail;
    }

    @Override
    public final void run() {
        this.detail.product.setModifiedOn(CommonUtils.getCurrentDateTime());
        this.detail.product.setModifiedBy(String.valueOf(this.detail.account.getAccount()));
        String[] strArr = new String[]{String.valueOf(this.detail.product.getProductID())};
        // The server call is skipped, leaving the result null, when offline or when ProductID is
        // zero or negative.
        HttpResultObject deleteProduct = (!NetworkUtils.isNetworkAvailable(this.detail) || this.detail.product.getProductID() <= 0) ? null : ProductApi.Api(this.detail.context).deleteProduct(strArr);
        Sid sid = new Sid();
        StringBuilder stringBuilder = new StringBuilder();
        // The loop runs once (i goes from 0 to 0), so SID is just strArr[0] with its trailing
        // comma cut off below. For example, ID 42 gives "42," and then "42".
        for (int i = 0; i <= 0; i++) {
            stringBuilder.append(strArr[0]).append(",");
        }
        sid.setSID(stringBuilder.substring(0, stringBuilder.length() - 1));
        new AppDeclare();
        sid.setMerchantID(AppDeclare.getShopId());
        ProductDB instance = ProductDB.getInstance(this.detail);
        instance.delete(this.detail.product, "", "", 0);
        // The operation is recorded when offline, when the call was skipped, or when Result was
        // false. The product ID is first reset to detail.productId. Exceptions are swallowed, so
        // the handler message is still sent.
        if (!(NetworkUtils.isNetworkAvailable(this.detail.context) && deleteProduct != null && deleteProduct.Result)) {
            try {
                JSONObject jSONObject = new JSONObject();
                this.detail.product.setProductID(this.detail.productId);
                ProductDB.getInstance(this.detail).doOperate(CommonUtils.getCurrentDateTime(), "Delete", "M2Product", jSONObject, this.detail.product.LProductID, this.detail.product, "true");
            } catch (Exception e) {
            }
        }
        this.detail.handler.sendEmptyMessageDelayed(5, 1);
    }
}
