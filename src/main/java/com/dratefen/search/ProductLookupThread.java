/*
 * Looks up one product in the local ProductDB on its own thread and reports to a Handler. It sends
 * message 21 first. A hit then sends 12 with the M2Product in obj, and a miss sends 13. The
 * barcode constructor searches by merchant, both store ids and barcode and takes the first match.
 * The keyword constructor runs SearchByBarcode with its ProductSearch. A product with an empty
 * name counts as a miss.
 */
package com.dratefen.search;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.dratefen.business.data.M2Product;
import com.dratefen.business.database.ProductDB;
import com.dratefen.business.search.InventoryProductSearch;
import com.dratefen.business.search.ProductSearch;

import java.util.List;

public final class ProductLookupThread extends Thread {
    private Context context;
    private Handler handler;
    private InventoryProductSearch inventorySearch;
    private boolean isStock;
    private ProductSearch productSearch;
    private String stock;

    public ProductLookupThread(Context context, Handler handler, String barcode, long storeId, long lStoreId, long merchantId, String createdBy, boolean isMerchant) {
        this.isStock = false;
        this.stock = null;
        this.context = context;
        this.handler = handler;
        this.isStock = true;
        this.inventorySearch = new InventoryProductSearch();
        this.inventorySearch.PageIndex = 1;
        this.inventorySearch.PageSize = 500;
        this.inventorySearch.MerchantID = merchantId;
        this.inventorySearch.Barcode = barcode;
        this.inventorySearch.StoreID = storeId;
        this.inventorySearch.LStoreID = lStoreId;
        this.inventorySearch.CreatedBy = createdBy;
        this.inventorySearch.IsMerchant = isMerchant;
    }

    public ProductLookupThread(Context context, Handler handler, String keyWord, long merchantId) {
        this.isStock = false;
        this.stock = null;
        this.context = context;
        this.handler = handler;
        this.productSearch = new ProductSearch();
        this.productSearch.PageIndex = 1;
        this.productSearch.PageSize = 500;
        this.productSearch.MerchantID = merchantId;
        this.productSearch.KeyWord = keyWord;
    }

    public final void setStock(String stock) {
        this.stock = stock;
    }

    @Override
    public final synchronized void run() {
        // Message 21 is sent on every run, before any lookup.
        this.handler.sendEmptyMessageDelayed(21, 1);
        Log.e("isstock-------->", new StringBuilder(String.valueOf(this.isStock)).append("   ").toString());
        if (this.isStock) {
            if (!TextUtils.isEmpty(this.stock)) {
                this.inventorySearch.MStock = this.stock;
            }
            List<M2Product> products = ProductDB.getInstance(this.context).GetProductsByStore_Barcode(this.inventorySearch.MerchantID, this.inventorySearch.LStoreID, this.inventorySearch.StoreID, this.inventorySearch.Barcode);
            // An empty or null list is a miss.
            if (products == null || products.size() <= 0) {
                this.handler.sendEmptyMessageDelayed(13, 1);
                return;
            }
            // Only the first product is used, even when several in the store share the barcode.
            M2Product m2Product = products.get(0);
            if (m2Product == null) {
                this.handler.sendEmptyMessageDelayed(13, 1);
            } else if (TextUtils.isEmpty(m2Product.getName())) {
                this.handler.sendEmptyMessageDelayed(13, 1);
            } else {
                Message message = new Message();
                message.what = 12;
                message.obj = m2Product;
                this.handler.sendMessage(message);
            }
        } else {
            M2Product product = ProductDB.getInstance(this.context).SearchByBarcode(this.productSearch);
            if (product == null) {
                this.handler.sendEmptyMessageDelayed(13, 1);
            } else if (TextUtils.isEmpty(product.getName())) {
                this.handler.sendEmptyMessageDelayed(13, 1);
            } else {
                Message message = new Message();
                message.what = 12;
                message.obj = product;
                // arg1 21 marks a hit from the keyword path; a hit from the barcode path leaves
                // arg1 at 0.
                message.arg1 = 21;
                this.handler.sendMessage(message);
            }
        }
    }
}
