/*
 * Applies the inventory-detail loader's results to the owner's screen. Message 6 brings a page of
 * reports that either replaces or extends the owner's list before it is shown, and message 5
 * handles an empty search. Both clear reloadFlag, which the loader sets and the scroll listener
 * checks before asking for another page. Messages 1, 2 and 4 show loading, hide it, or toast the
 * no-network text.
 */
package com.dratefen.report;

import com.dratefen.R;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.dratefen.business.data.SellSheetReport;

import java.util.Iterator;
import java.util.List;

final class InventoryDetailHandler extends Handler {
   final ReportInventoryDetail owner;

   InventoryDetailHandler(ReportInventoryDetail owner) {
      this.owner = owner;
   }

   // 5: nothing was loaded; 6: msg.obj holds the loaded reports
   @Override
   public final void handleMessage(Message msg) {
      switch(msg.what) {
      case 1:
         this.owner.showLoading();
         break;
      case 2:
         this.owner.hideLoading();
         break;
      case 3:
      default:
         break;
      case 4:
         Toast.makeText(this.owner, R.string.no_network, Toast.LENGTH_LONG).show();
         break;
      case 5:
         this.owner.hideLoading();
         if(this.owner.loading) {
            this.owner.resetLoading();
         }

         this.owner.reloadFlag = false;
         // An empty result calls runDateSearch with four empty strings and removes the footer before
         // the toast.
         this.owner.runDateSearch(this.owner.viewType, "", "", "", "");
         this.owner.listView.removeFooterView(this.owner.footerView);
         Toast.makeText(this.owner, R.string.no_search_msg, Toast.LENGTH_LONG).show();
         break;
      case 6:
         this.owner.hideLoading();
         // Cleared before the size check, so an empty page, which goes on to post message 5, also
         // releases the scroll listener.
         this.owner.reloadFlag = false;
         List reports = (List)msg.obj;
         if(reports != null && reports.size() > 0) {
            Iterator iterator;
            SellSheetReport report;
            // With loading set, the page replaces the reports; otherwise it is appended after the
            // earlier pages.
            if(this.owner.loading) {
               this.owner.reports.clear();
               iterator = reports.iterator();

               while(iterator.hasNext()) {
                  report = (SellSheetReport)iterator.next();
                  this.owner.reports.add(report);
               }
            } else {
               iterator = reports.iterator();

               while(iterator.hasNext()) {
                  report = (SellSheetReport)iterator.next();
                  this.owner.reports.add(report);
               }
            }

            this.owner.showReports(this.owner.reports);
         } else {
            this.owner.handler.sendEmptyMessageDelayed(5, 1L);
         }
      }

   }
}
