/*
 * Holds the view references looked up once per inflated business row, so a reused row, fetched
 * through its tag, skips the lookups.
 */
package com.dratefen.report;

import android.widget.ImageView;
import android.widget.TextView;

final class BusinessDetailsViewHolder {
   final BusinessDetailsAdapter owner;
   TextView nameText;
   TextView typeText;
   TextView dateText;
   TextView priceText;
   TextView countText;
   TextView amountText;
   ImageView image;

   BusinessDetailsViewHolder(BusinessDetailsAdapter owner) {
      this.owner = owner;
   }
}
