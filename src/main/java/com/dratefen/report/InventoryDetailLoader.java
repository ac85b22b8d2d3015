/*
 * Fetches one page of inventory-detail reports for the owner's search and hands the result to the
 * owner's handler. The query's last argument is false here, where the business loader passes true.
 */
package com.dratefen.report;

import android.os.Message;

import com.dratefen.business.data.SellSheetReport;
import com.dratefen.business.database.ReportDB;

import java.util.List;

final class InventoryDetailLoader implements Runnable {
   final ReportInventoryDetail owner;

   InventoryDetailLoader(ReportInventoryDetail owner) {
      this.owner = owner;
   }

   @Override
   public final void run() {
      // Keeps the scroll listener from requesting another page until the handler clears the flag
      // on message 5 or 6.
      this.owner.reloadFlag = true;
      List reports = ReportDB.getInstance(this.owner).getBusinessSheetReport(this.owner.salesSearch, "RptM_IntenvoryDetails_View", false);
      // Message 6 carries the loaded reports; 5 signals that nothing was found
      if(reports != null && reports.size() > 0) {
         Message msg = new Message();
         msg.what = 6;
         msg.obj = reports;
         this.owner.handler.sendMessage(msg);
      } else {
         this.owner.handler.sendEmptyMessageDelayed(5, 1L);
      }

   }
}
