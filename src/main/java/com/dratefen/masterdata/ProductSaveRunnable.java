/*
 * Saves the product being edited in ProductDetail, on a worker thread. It first copies the chosen
 * category into the product. For create_product, it validates the product, uploads it when online,
 * writes it to ProductDB, and adds category-mapping rows. For edit_product, it uploads, updates
 * the local row, and replaces the category mapping. Each local write is also recorded through
 * doOperate when the server did not confirm it. The run ends with message 6 to the detail's
 * handler, or message 41 if validation fails.
 */
package com.dratefen.masterdata;


import com.dratefen.utils.CommonUtils;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.dratefen.business.data.ID_LID;
import com.dratefen.business.data.M2Product;
import com.dratefen.business.data.M2ProductMapCategory;
import com.dratefen.business.database.ProductDB;
import com.dratefen.bussiness.api.BaseApi;
import com.dratefen.utils.NetworkUtils;

import org.json.JSONObject;

final class ProductSaveRunnable implements Runnable {
    final ProductDetail detail;

    ProductSaveRunnable(ProductDetail productDetail) {
        this.detail = productDetail;
    }

    @Override
    public final void run() {
        // Gives this thread a Looper so handlers and toasts created during the save can run here.
        // Looper.loop() at the end returns at once, as the looper is quit just before it.
        Looper.prepare();
        // With empty category text, the category object (possibly null) is still set on the
        // product, but its ID, name and local-ID fields are left alone. With non-empty text and a
        // null category, nothing is changed.
        if (TextUtils.isEmpty(this.detail.categoryText.getText().toString().trim())) {
            this.detail.product.setCategoryData(this.detail.category);
        } else if (this.detail.category != null) {
            this.detail.product.setCategoryData(this.detail.category);
            this.detail.product.setCategoryID(this.detail.category.CategoryID);
            this.detail.product.setCategoryName(this.detail.category.getName());
            this.detail.product.setLCategoryID(this.detail.category.LCategoryID);
        }
        // Any operType other than create_product and edit_product saves nothing and sends no
        // message.
        if (this.detail.operType.equals("create_product")) {
            M2Product product;
            ID_LID id_lid;
            // A product that fails isOKData sends message 41 and returns before any network or
            // database write.
            if (!ProductDB.getInstance(this.detail).isOKData(this.detail.product)) {
                this.detail.handler.sendEmptyMessageDelayed(41, 1);
                return;
            }
            if (NetworkUtils.isNetworkAvailable(this.detail.context)) {
                // When offline, no upload happens and detail.result is left as it was.
                ProductDetail.uploadProduct(this.detail);
            }
            // The server's copy of the product is parsed only on a successful result. It is
            // attached to the reply message only for the PurchaseBarcode source, so it can be null
            // there.
            if (this.detail.result == null || !this.detail.result.Result.booleanValue()) {
                product = null;
            } else {
                product = BaseApi.newGson2().fromJson(this.detail.result.ResultData, M2Product.class);
            }
            // The returned id_lid supplies the LID and ID for the mapping rows below when
            // product.LProductID is 0.
            id_lid = ProductDB.getInstance(this.detail).insertAndUpdateForMasdata(this.detail.product, this.detail.operType, this.detail.result);
            // The Insert is recorded when offline, when result is null, or when the server
            // returned false. Exceptions are swallowed so the save goes on.
            if (!(NetworkUtils.isNetworkAvailable(this.detail.context) && this.detail.result != null && this.detail.result.Result.booleanValue())) {
                try {
                    ProductDB.getInstance(this.detail).doOperate(CommonUtils.getCurrentDateTime(), "Insert", "M2Product", new JSONObject(), this.detail.product.LProductID, this.detail.product, "true");
                } catch (Exception e) {
                }
            }
            // Runs only when fromSource equals PurchaseBarcode; a null fromSource skips it.
            if (!(this.detail.fromSource == null || !this.detail.fromSource.equals("PurchaseBarcode"))) {
                M2ProductMapCategory map = new M2ProductMapCategory();
                // String.valueOf never returns null, so the middle test is always false and the
                // whole condition always holds. The category ID is therefore always copied, and
                // the same applies to the local category ID below.
                if (!(!TextUtils.isEmpty(new StringBuilder(String.valueOf(this.detail.product.getCategoryID())).toString()) && String.valueOf(new StringBuilder(String.valueOf(this.detail.product.getCategoryID())).toString()) == null && !"".equals(String.valueOf(new StringBuilder(String.valueOf(this.detail.product.getCategoryID())).toString())))) {
                    map.CategoryID = this.detail.product.getCategoryID();
                }
                if (!(!TextUtils.isEmpty(new StringBuilder(String.valueOf(this.detail.product.getLCategoryID())).toString()) && String.valueOf(new StringBuilder(String.valueOf(this.detail.product.getLCategoryID())).toString()) == null && !"".equals(String.valueOf(new StringBuilder(String.valueOf(this.detail.product.getLCategoryID())).toString())))) {
                    map.LCategoryID = this.detail.product.getLCategoryID();
                }
                map.IsValid = "Y";
                // A product with no local ID yet takes both IDs from id_lid; otherwise its own IDs
                // are used.
                if (this.detail.product.LProductID == 0) {
                    map.LProductID = id_lid.getLID();
                    map.ProductID = id_lid.getID();
                    System.out.println("asasas");
                } else {
                    map.LProductID = this.detail.product.LProductID;
                    map.ProductID = this.detail.product.ProductID;
                    System.out.println("azazaz");
                }
                // The local mapping row is inserted when online or when there is a local category
                // ID.
                if (NetworkUtils.isNetworkAvailable(this.detail.context) || map.LCategoryID != 0) {
                    ProductDB.getInstance(this.detail).Insert(map);
                }
                // The mapping Insert is recorded only when a local category ID exists and the
                // server did not confirm the save. The JSON carries the local product ID under the
                // key M2Product.
                if (!(NetworkUtils.isNetworkAvailable(this.detail.context) && this.detail.result != null && this.detail.result.Result.booleanValue())) {
                    try {
                        JSONObject jSONObject = new JSONObject();
                        jSONObject.put("M2Product", map.LProductID);
                        if (map.LCategoryID != 0) {
                            ProductDB.getInstance(this.detail).doOperate(CommonUtils.getCurrentDateTime(), "Insert", "M2ProductMapCategory", jSONObject, 0, map, "true");
                        }
                    } catch (Exception e2) {
                    }
                }
            }
            // Runs for any positive local category ID. With the PurchaseBarcode source, this block
            // and the one above both insert a mapping row.
            if (this.detail.product.getLCategoryID() > 0) {
                M2ProductMapCategory map = new M2ProductMapCategory();
                map.CategoryID = this.detail.product.getCategoryID();
                map.LCategoryID = this.detail.product.getLCategoryID();
                map.IsValid = "Y";
                if (this.detail.product.LProductID == 0) {
                    map.LProductID = id_lid.getLID();
                    map.ProductID = id_lid.getID();
                    System.out.println("axaxax");
                } else {
                    map.LProductID = this.detail.product.LProductID;
                    map.ProductID = this.detail.product.ProductID;
                    System.out.println("acacac");
                }
                ProductDB.getInstance(this.detail).Insert(map);
                if (!(NetworkUtils.isNetworkAvailable(this.detail.context) && this.detail.result != null && this.detail.result.Result.booleanValue())) {
                    try {
                        JSONObject jSONObject = new JSONObject();
                        jSONObject.put("M2Product", map.LProductID);
                        ProductDB.getInstance(this.detail).doOperate(CommonUtils.getCurrentDateTime(), "Insert", "M2ProductMapCategory", jSONObject, 0, map, "true");
                    } catch (Exception e3) {
                    }
                }
            }
            // Reports success with state 100 and the message "operation succeeded" under what 6.
            Message obtainMessage = this.detail.handler.obtainMessage();
            Bundle bundle = new Bundle();
            bundle.putInt("state", 100);
            bundle.putString("msg", "操作成功");
            obtainMessage.setData(bundle);
            obtainMessage.what = 6;
            if (!(this.detail.fromSource == null || !this.detail.fromSource.equals("PurchaseBarcode"))) {
                obtainMessage.obj = product;
            }
            this.detail.handler.sendMessage(obtainMessage);
        } else if (this.detail.operType.equals("edit_product")) {
            if (NetworkUtils.isNetworkAvailable(this.detail.context)) {
                ProductDetail.uploadProduct(this.detail);
            }
            ProductDB.getInstance(this.detail).insertAndUpdateForMasdata(this.detail.product, this.detail.operType, this.detail.result);
            if (!(NetworkUtils.isNetworkAvailable(this.detail.context) && this.detail.result != null && this.detail.result.Result.booleanValue())) {
                try {
                    ProductDB.getInstance(this.detail).doOperate(CommonUtils.getCurrentDateTime(), "Update", "M2Product", new JSONObject(), this.detail.product.LProductID, this.detail.product, "true");
                } catch (Exception e4) {
                }
            }
            // The category mapping is replaced: old rows are deleted, then the new row is
            // inserted, and each step is recorded when the server did not confirm the save.
            if (this.detail.product.getLCategoryID() > 0) {
                M2ProductMapCategory map = new M2ProductMapCategory();
                map.CategoryID = this.detail.product.getCategoryID();
                map.LCategoryID = this.detail.product.getLCategoryID();
                map.IsValid = "Y";
                map.LProductID = this.detail.product.LProductID;
                map.ProductID = this.detail.product.ProductID;
                String str = "";
                // If both IDs are positive, rows matching either ID are deleted. ProductID > 0
                // with LProductID 0 deletes by ProductID, and ProductID 0 with LProductID > 0
                // deletes by LProductID. For example, ProductID 42 with LProductID 0 gives
                // "...where ProductID=42". Any other combination leaves str unchanged.
                if (!(this.detail.product.ProductID <= 0 || this.detail.product.LProductID <= 0)) {
                    str = "delete from M2ProductMapCategory where " + "ProductID" + "=" + this.detail.product.ProductID + " or " + "LProductID" + "=" + this.detail.product.LProductID;
                } else if (this.detail.product.ProductID <= 0 || this.detail.product.LProductID != 0) {
                    if (this.detail.product.ProductID == 0 && this.detail.product.LProductID > 0) {
                        str = "delete from M2ProductMapCategory where " + "LProductID" + "=" + this.detail.product.LProductID;
                    }
                } else {
                    str = "delete from M2ProductMapCategory where " + "ProductID" + "=" + this.detail.product.ProductID;
                }
                ProductDB.getInstance(this.detail).Delete1(str);
                if (!(NetworkUtils.isNetworkAvailable(this.detail.context) && this.detail.result != null && this.detail.result.Result.booleanValue())) {
                    try {
                        JSONObject jSONObject = new JSONObject();
                        jSONObject.put("M2Product", map.LProductID);
                        ProductDB.getInstance(this.detail).doOperate(CommonUtils.getCurrentDateTime(), "Delete", "M2ProductMapCategory", jSONObject, 0, map, "true");
                    } catch (Exception e5) {
                    }
                }
                ProductDB.getInstance(this.detail).Insert(map);
                if (!(NetworkUtils.isNetworkAvailable(this.detail.context) && this.detail.result != null && this.detail.result.Result.booleanValue())) {
                    try {
                        JSONObject jSONObject = new JSONObject();
                        jSONObject.put("M2Product", map.LProductID);
                        ProductDB.getInstance(this.detail).doOperate(CommonUtils.getCurrentDateTime(), "Insert", "M2ProductMapCategory", jSONObject, 0, map, "true");
                    } catch (Exception e6) {
                    }
                }
            }
            // The edit reply never carries the product in obj.
            Message obtainMessage2 = this.detail.handler.obtainMessage();
            Bundle bundle2 = new Bundle();
            bundle2.putInt("state", 100);
            bundle2.putString("msg", "操作成功");
            obtainMessage2.setData(bundle2);
            obtainMessage2.what = 6;
            this.detail.handler.sendMessage(obtainMessage2);
        }
        Looper.myLooper().quit();
        Looper.loop();
    }
}
