/*
 * Dialog click listener for ProductDetail whose onClick has an empty body, so a click runs none of
 * its own code.
 */
package com.dratefen.masterdata;

import android.content.DialogInterface;

final class CancelDialogClickListener implements DialogInterface.OnClickListener {
    final ProductDetail detail;

    CancelDialogClickListener(ProductDetail productDetail) {
        this.detail = productDetail;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }
}
