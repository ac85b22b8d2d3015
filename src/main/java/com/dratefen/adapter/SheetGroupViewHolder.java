/*
 * Holds the three text widgets of one sheet header row.
 */
package com.dratefen.adapter;

import android.widget.TextView;

final class SheetGroupViewHolder {
    TextView numberText;
    TextView partnerText;
    TextView extraText;
}
