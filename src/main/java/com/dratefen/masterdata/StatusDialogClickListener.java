/*
 * Dialog item listener that applies a chosen status. The which index selects from the statuses
 * array given at construction, and the chosen string is shown in statusText and stored on the
 * product.
 */
package com.dratefen.masterdata;

import android.content.DialogInterface;

final class StatusDialogClickListener implements DialogInterface.OnClickListener {
    final ProductDetail detail;
    private final String[] statuses;

    StatusDialogClickListener(ProductDetail productDetail, String[] strArr) {
        this.detail = productDetail;
        this.statuses = strArr;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // which must be a valid index into statuses; a negative button code would throw
        // ArrayIndexOutOfBoundsException.
        this.detail.statusText.setText(this.statuses[which]);
        this.detail.product.setStatus(this.statuses[which]);
    }
}
