/*
 * Holds the widgets of one sheet line row, reused across recycled views.
 */
package com.dratefen.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class SheetChildViewHolder {
    TextView nameText;
    TextView quantityText;
    TextView priceText;
    TextView amountText;
    ImageView productImage;
}
