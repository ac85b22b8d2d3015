/*
 * Dialog listener that starts ProductDetail.deleteProduct on any click, whatever button index it
 * receives.
 */
package com.dratefen.masterdata;

import android.content.DialogInterface;

final class ProductDetailConfirmListener implements DialogInterface.OnClickListener {
    final ProductDetail detail;

    ProductDetailConfirmListener(ProductDetail productDetail) {
        this.detail = productDetail;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        ProductDetail.deleteProduct(this.detail);
    }
}
