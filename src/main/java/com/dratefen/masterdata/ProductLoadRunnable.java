package com.dratefen.masterdata;

import android.os.Looper;

/**
 * Runs saveProduct on a thread that has its own Looper. loop() returns at once, as the looper is
 * quit just before it.
 */
final class ProductLoadRunnable implements Runnable {
    final ProductDetail detail;

    ProductLoadRunnable(ProductDetail productDetail) {
        this.detail = productDetail;
    }

    @Override
    public final void run() {
        Looper.prepare();
        ProductDetail.saveProduct(this.detail);
        Looper.myLooper().quit();
        Looper.loop();
    }
}
