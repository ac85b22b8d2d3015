/*
 * Loads one page of report details for the owner's search from the view that matches its
 * tableName. The list goes to the owner's handler as message 6, or message 5 is posted when
 * nothing came back.
 */
package com.dratefen.report;

import android.os.Message;

import com.dratefen.business.data.SellSheetReport;
import com.dratefen.business.database.ReportDB;

import java.util.List;

final class ReportDetailsLoader implements Runnable {
   final ReportDetails owner;

   ReportDetailsLoader(ReportDetails owner) {
      this.owner = owner;
   }

   @Override
   public final void run() {
      // Holds off the scroll listener's next-page request until the handler clears the flag.
      this.owner.fetching = true;
      // Stays null for a table name not listed below, which then leads to message 5.
      List reports = null;
      if(owner.tableName.equals("ReportSales")) {
    	  reports = ReportDB.getInstance(owner).getSheetReport(owner.search, "RptM_SellDetail_View");
      }else if(owner.tableName.equals("ReportPurchase")) {
         reports = ReportDB.getInstance(owner).getSheetReport(owner.search, "RptM_PurchaseDetail_View");
      }else if(owner.tableName.equals("ReportPay")) {
         // A search Type of "1" picks the PayPay view, and any other value, null included, picks
         // the plain pay view. Receive chooses its views the same way.
         if("1".equals(owner.search.Type)) {
            reports = ReportDB.getInstance(owner).getSheetReport(owner.search, "RptM_PayPayDetail_View");
         } else {
            reports = ReportDB.getInstance(owner).getSheetReport(owner.search, "RptM_PayDetail_View");
         }
      }else if(owner.tableName.equals("ReportReceive")) {
         if("1".equals(owner.search.Type)) {
            reports = ReportDB.getInstance(owner).getSheetReport(owner.search, "RptM_ReceiptPayDetail_View");
         } else {
            reports = ReportDB.getInstance(owner).getSheetReport(owner.search, "RptM_ReceiptDetail_View");
         }
      }
      // Message 6 carries the loaded reports; 5 signals that nothing was found
      if(reports != null && reports.size() > 0) {
         Message msg = new Message();
         msg.what = 6;
         msg.obj = reports;
         owner.handler.sendMessage(msg);
      } else {
         owner.handler.sendEmptyMessageDelayed(5, 1L);
      }
   }
}
