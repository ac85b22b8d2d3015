/*
 * Updates the owner's screen for the business-detail load. The loader posts message 6 with a page
 * of reports, or message 5 when nothing came back. This handler merges that page into the owner's
 * records, shows them, and clears the fetching flag the loader set. Messages 1, 2 and 4 show the
 * loading view, hide it, or toast the no-network text.
 */
package com.dratefen.report;

import com.dratefen.R;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.dratefen.business.data.SellSheetReport;

import java.util.Iterator;
import java.util.List;

final class BusinessDetailsHandler extends Handler {
   final ReportBusinessDeatils owner;

   BusinessDetailsHandler(ReportBusinessDeatils owner) {
      this.owner = owner;
   }

   // 5: nothing was loaded; 6: msg.obj holds the loaded reports
   @Override
   public final void handleMessage(Message msg) {
      switch(msg.what) {
      case 1:
         this.owner.showLoadingView();
         break;
      case 2:
         this.owner.hideLoadingView();
         break;
      case 3:
      default:
         break;
      case 4:
         Toast.makeText(this.owner, R.string.no_network, Toast.LENGTH_LONG).show();
         break;
      case 5:
         this.owner.hideLoadingView();
         // Puts back the total saved before this search, since the search produced no rows.
         ReportBusinessDeatils.totalCount = ReportBusinessDeatils.previousTotalCount;
         this.owner.fetching = false;
         if(this.owner.loading) {
            this.owner.stopLoading();
         }

         // An empty result still calls searchSales with four empty strings and removes the footer,
         // so no further page is offered.
         this.owner.searchSales(this.owner.viewType, "", "", "", "");
         this.owner.listView.removeFooterView(this.owner.footerView);
         Toast.makeText(this.owner, R.string.no_search_msg, Toast.LENGTH_LONG).show();
         break;
      case 6:
         this.owner.hideLoadingView();
         List reports = (List)msg.obj;
         if(reports != null) {
            Iterator iterator;
            SellSheetReport report;
            // With loading set, the page replaces the records; otherwise it is appended after the
            // rows already held.
            if(this.owner.loading) {
               this.owner.records.clear();
               iterator = reports.iterator();

               while(iterator.hasNext()) {
                  report = (SellSheetReport)iterator.next();
                  this.owner.records.add(report);
               }
            } else {
               iterator = reports.iterator();

               while(iterator.hasNext()) {
                  report = (SellSheetReport)iterator.next();
                  this.owner.records.add(report);
               }
            }

            this.owner.showRecords(this.owner.records);
         } else {
            // A null list is handled as the empty case by posting message 5 to the owner's
            // handler.
            this.owner.handler.sendEmptyMessageDelayed(5, 1L);
         }

         // Cleared after the records are shown, so the next page can only be requested once this
         // one is on screen.
         this.owner.fetching = false;
      }

   }
}
