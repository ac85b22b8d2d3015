package com.dratefen.report;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Caches one row's child views. Only the fields of the row layout chosen by the owner's table
 * name are set; the others stay null.
 */
final class ReportDetailsViewHolder {
   final ReportDetailsAdapter owner;
   TextView dayText;
   TextView totalCountText;
   TextView totalIncomeText;
   TextView totalCostText;
   TextView totalProfitText;
   TextView purchaseDayText;
   TextView purchaseAmountText;
   TextView snumText;
   TextView accAmountText;
   TextView actAmountText;
   TextView netAmountText;
   TextView numText;
   TextView receiptText;
   TextView receiptText1;
   TextView receiptText2;
   ImageView image;

   ReportDetailsViewHolder(ReportDetailsAdapter owner) {
      this.owner = owner;
   }
}
