/*
 * Opens a detail screen for a tapped report row, chosen from the owner's tableName and the
 * report's REFSNUM. The position is first recorded in selectedIndex, and the screen is started for
 * a result with request code 1.
 */
package com.dratefen.report;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.dratefen.purchase.PaymentCostDetail;
import com.dratefen.purchase.PurchaseDetail;

final class ReportDetailsItemClickListener implements AdapterView.OnItemClickListener {
   final ReportDetails owner;

   ReportDetailsItemClickListener(ReportDetails owner) {
      this.owner = owner;
   }

   @Override
   public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
      this.owner.selectedIndex = position;
      Intent intent = new Intent();
      if(!this.owner.tableName.equals("ReportPay") && !this.owner.tableName.equals("ReportReceive")) {
         System.out.println("D--" + this.owner.tableName);
         intent.setClass(this.owner, PurchaseDetail.class);
      } else if(this.owner.reports.get(position).getREFSNUM() == null) {
         if(this.owner.tableName.equals("ReportPay")) {
            System.out.println("A--" + this.owner.tableName);
            intent.putExtra("tableName", "payment");
         } else {
            System.out.println("B--" + this.owner.tableName);
            intent.putExtra("tableName", "payee");
         }

         intent.putExtra("str", this.owner.reports.get(position).getSNUM());
         intent.setClass(this.owner, PaymentCostDetail.class);
      } else {
         System.out.println("C--" + this.owner.tableName);
         intent.setClass(this.owner, ReportPayDetail.class);
      }

      // Every branch also passes the report and the owner's table name.
      intent.putExtra("pst", this.owner.reports.get(position));
      intent.putExtra("histype", this.owner.tableName);
      this.owner.startActivityForResult(intent, 1);
   }
}
