/*
 * Applies a finished report-details load to the owner's screen. Message 6 appends the page to the
 * owner's reports and shows them, and message 5 toasts a failure. Both clear fetching. Messages 1,
 * 2 and 4 show loading, hide it, or toast the no-network text.
 */
package com.dratefen.report;

import com.dratefen.R;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.dratefen.business.data.SellSheetReport;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

final class ReportDetailsHandler extends Handler {
   final ReportDetails owner;

   ReportDetailsHandler(ReportDetails owner) {
      this.owner = owner;
   }

   // 5: nothing was loaded; 6: msg.obj holds the loaded reports
   @Override
   public final void handleMessage(Message msg) {
      switch(msg.what) {
      case 1:
         owner.showLoading();
         break;
      case 2:
         owner.hideLoading();
         break;
      case 3:
      default:
         break;
      case 4:
         Toast.makeText(owner, R.string.no_network, Toast.LENGTH_LONG).show();
         break;
      case 5:
         owner.hideLoading();
         // Clearing fetching lets the scroll listener ask for the next page again.
         owner.fetching = false;
         Toast.makeText(owner, R.string.get_fail, Toast.LENGTH_LONG).show();
         break;
      case 6:
         owner.hideLoading();
         owner.fetching = false;
         List reports = (List)msg.obj;
         // Stores the newest page's size, not a running total. The scroll listener compares it
         // with the adapter's count to decide whether to fetch another page or drop the footer.
         ReportDetails.pendingCount = reports.size();
         if(reports != null) {
            Iterator iterator;
            SellSheetReport report;
            // When itemDeleted is set, a fresh list replaces the old one and the flag is cleared,
            // so this page starts the list over instead of being appended.
            if(owner.itemDeleted) {
               owner.reports = new ArrayList();
               owner.clearItemDeleted();
            }

            iterator = reports.iterator();

            while(iterator.hasNext()) {
               report = (SellSheetReport)iterator.next();
               owner.reports.add(report);
            }

            owner.showReports(owner.reports);
         } else {
            owner.handler.sendEmptyMessageDelayed(5, 1L);
         }
      }

   }
}
