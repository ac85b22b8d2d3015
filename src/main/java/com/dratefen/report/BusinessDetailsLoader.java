/*
 * Fetches one page of business-detail reports for the owner's current search and hands the result
 * to the owner's handler, which applies it to the screen.
 */
package com.dratefen.report;

import android.os.Message;

import com.dratefen.business.data.SellSheetReport;
import com.dratefen.business.database.ReportDB;

import java.util.List;

final class BusinessDetailsLoader implements Runnable {
   final ReportBusinessDeatils owner;

   BusinessDetailsLoader(ReportBusinessDeatils owner) {
      this.owner = owner;
   }

   @Override
   public final void run() {
      // Stays true until the handler has processed message 5 or 6.
      this.owner.fetching = true;
      List reports = ReportDB.getInstance(this.owner).getBusinessSheetReport(this.owner.salesSearch, "RptM_BusinessDetails_View", true);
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
