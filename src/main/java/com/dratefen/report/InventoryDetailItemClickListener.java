/*
 * Opens the purchase detail screen for a tapped inventory row, passing the tapped report and the
 * owner's table name. The tapped position is first stored in pendingIndex, and the screen is
 * started for a result with request code 1.
 */
package com.dratefen.report;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.dratefen.purchase.PurchaseDetail;

final class InventoryDetailItemClickListener implements AdapterView.OnItemClickListener {
   final ReportInventoryDetail owner;

   InventoryDetailItemClickListener(ReportInventoryDetail owner) {
      this.owner = owner;
   }

   @Override
   public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
      this.owner.pendingIndex = position;
      Intent intent = new Intent();
      intent.setClass(this.owner, PurchaseDetail.class);
      intent.putExtra("pst", this.owner.reports.get(position));
      intent.putExtra("histype", this.owner.tableName);
      this.owner.startActivityForResult(intent, 1);
   }
}
