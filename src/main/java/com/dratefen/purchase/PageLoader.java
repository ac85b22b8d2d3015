/*
 * Runs one page load for the history screen: it sets the page and size on the shared search
 * object, queries the table named by activity.tableName, and reports back through
 * activity.handler. While browsing, each page is appended to the activity's list for that table,
 * and that same list is posted with what=3 (first load or after a delete) or 98 (later pages). In
 * search mode only the fetched page is posted, with what=3, and the stored lists are left alone.
 * When nothing usable comes back, what=7 is posted after a 1 ms delay. Along the way it writes
 * activity.loading, the search fields and the static PurchaseHistroy.totalCount.
 */
package com.dratefen.purchase;

import android.os.Message;

import com.dratefen.business.data.MPReturnSheet;
import com.dratefen.business.data.MPurchaseSheet;
import com.dratefen.business.data.MSReturnSheet;
import com.dratefen.business.data.MSellSheet;
import com.dratefen.business.data.MStockInSheet;
import com.dratefen.business.data.MStockOutSheet;
import com.dratefen.business.database.MPReturnSheetDB;
import com.dratefen.business.database.MPurchaseSheetDB;
import com.dratefen.business.database.MSReturnSheetDB;
import com.dratefen.business.database.MSellSheetDB;
import com.dratefen.business.database.MStockInSheetDB;
import com.dratefen.business.database.MStockOutSheetDB;

import java.util.ArrayList;
import java.util.List;

final class PageLoader implements Runnable{

    /**
     * Copied into search.KeyWord on each run, but none of the database calls below takes a keyword
     * argument.
     */
    private final String keyword;
    final PurchaseHistroy activity;

    PageLoader(PurchaseHistroy activity,String keyword){
        this.activity = activity;
        this.keyword = keyword;
    }

    @Override
    public void run(){
        // Marks the activity as busy before any database work begins.
        activity.loading = true;
        // Browsing reads the activity's pageIndex; search mode then forces page 1 with 100 rows,
        // so a pageIndex of 3 while searching still fetches page 1.
        activity.search.PageIndex = activity.pageIndex;
        if(activity.searching){
            activity.search.PageIndex = 1;
            activity.search.PageSize = 100;
        }else{
            // Browse pages are 10 rows, so three loads with no delete between them leave up to 30
            // sheets in the stored list.
            activity.search.PageSize = 10;
        }
        activity.search.KeyWord = keyword;
        // Table names are matched exactly. A name that matches no branch falls through all of them
        // and nothing is posted.
        if(activity.tableName.equals("MPurchaseSheet")){
            System.out.println("A--MPurchaseSheet");
            List<MPurchaseSheet> purchases = MPurchaseSheetDB.getInstance(activity).GetPurByUmerchant(activity.search.MerchantID,activity.search.CreatedBy,activity.search.IsMerchant,activity.search.PageIndex,activity.search.PageSize,0,0);
            if(purchases != null && purchases.size() > 0){
                // totalCount is refreshed only when the page is non-empty, using the same
                // merchant, flag and creator values as the page query.
                PurchaseHistroy.totalCount = MPurchaseSheetDB.getInstance(activity).getCount(activity.search.MerchantID,activity.search.IsMerchant,activity.search.CreatedBy,0,0,"MPurchaseSheet");
                // A search result replaces what the list shows with just this page and leaves
                // purchaseSheets unchanged.
                if(activity.searching){
                    Message msg = new Message();
                    msg.what = 3;
                    msg.obj = purchases;
                    activity.handler.sendMessage(msg);
                }else{
                    // Purchase sheets are appended through addPurchaseSheets; the other tables append
                    // inline below.
                    activity.addPurchaseSheets(purchases);
                    // On first load or after a delete, the whole list is posted with what=3 and
                    // resetItemDeleted is called; otherwise a load-more posts it with 98. The message
                    // carries the same list object that later pages append to.
                    if(activity.firstLoad || activity.itemDeleted){
                        Message msg = new Message();
                        msg.what = 3;
                        msg.obj = activity.purchaseSheets;
                        activity.handler.sendMessage(msg);
                        activity.resetItemDeleted();
                    }else{
                        Message msg = new Message();
                        msg.what = 98;
                        msg.obj = activity.purchaseSheets;
                        activity.handler.sendMessage(msg);
                    }
                }
            }else{
                // On an empty or null page only the delayed what=7 is sent; totalCount, the stored
                // list and itemDeleted all keep their old values.
                activity.handler.sendEmptyMessageDelayed(7,1);
            }
        }else if(activity.tableName.equals("MPReturnSheet")){
            System.out.println("B--MPReturnSheet");
            // Return-sheet queries take no trailing zero arguments, and their count takes only
            // merchant, flag and creator.
            List<MPReturnSheet> list = MPReturnSheetDB.getInstance(activity).GetPRsByUmerchant(activity.search.MerchantID,activity.search.CreatedBy,activity.search.IsMerchant,activity.search.PageIndex,activity.search.PageSize);
            if(list != null && list.size() > 0){
                PurchaseHistroy.totalCount = MPReturnSheetDB.getInstance(activity).getCount(activity.search.MerchantID,activity.search.IsMerchant,activity.search.CreatedBy);
                if(!activity.searching){
                    // After a delete the old list is swapped for a new one, so the page reloads
                    // into an empty list instead of being appended after stale rows. On a first
                    // load without a delete, the existing list is kept and appended to.
                    if(activity.itemDeleted) activity.purchaseReturnSheets = new ArrayList<MPReturnSheet>();
                    for (MPReturnSheet pr : list) {
                        activity.purchaseReturnSheets.add(pr);
                    }
                    // itemDeleted is still true here after the swap above, so a delete always ends
                    // in what=3 followed by resetItemDeleted.
                    if(activity.firstLoad || activity.itemDeleted){
                        Message msg = new Message();
                        msg.what = 3;
                        msg.obj = activity.purchaseReturnSheets;
                        activity.handler.sendMessage(msg);
                        activity.resetItemDeleted();
                    }else{
                        Message msg = new Message();
                        msg.what = 98;
                        msg.obj = activity.purchaseReturnSheets;
                        activity.handler.sendMessage(msg);
                    }
                }else{
                    // Search mode posts the fetched page itself, not purchaseReturnSheets, and
                    // does not clear itemDeleted.
                    Message msg = new Message();
                    msg.what = 3;
                    msg.obj = list;
                    activity.handler.sendMessage(msg);
                }
            }else{
                activity.handler.sendEmptyMessageDelayed(7,1);
            }
        }else if(activity.tableName.equals("MSellSheet")){
            System.out.println("C--MSellSheet");
            // Sell sheets use the same argument order as purchase sheets, including the two
            // trailing zeros, and their getCount takes the matching zeros.
            List<MSellSheet> list = MSellSheetDB.getInstance(activity).GetPurByUmerchant(activity.search.MerchantID,activity.search.CreatedBy,activity.search.IsMerchant,activity.search.PageIndex,activity.search.PageSize,0,0);
            if(list != null && list.size() > 0){
                PurchaseHistroy.totalCount = MSellSheetDB.getInstance(activity).getCount(activity.search.MerchantID,activity.search.IsMerchant,activity.search.CreatedBy,0,0);
                if(!activity.searching){
                    if(activity.itemDeleted){
                        System.out.println("A2");
                        activity.sellSheets = new ArrayList<MSellSheet>();
                    }
                    for (MSellSheet ss : list) {
                        activity.sellSheets.add(ss);
                    }
                    if(activity.firstLoad || activity.itemDeleted){
                        System.out.println("A3");
                        Message msg = new Message();
                        msg.what = 3;
                        msg.obj = activity.sellSheets;
                        activity.handler.sendMessage(msg);
                        activity.resetItemDeleted();
                    }else{
                        System.out.println("A4");
                        Message msg = new Message();
                        msg.what = 98;
                        msg.obj = activity.sellSheets;
                        activity.handler.sendMessage(msg);
                    }
                }else{
                    System.out.println("A1");
                    Message msg = new Message();
                    msg.what = 3;
                    msg.obj = list;
                    activity.handler.sendMessage(msg);
                }
            }else{
                // This delayed what=7 leaves itemDeleted set, so the next non-empty browse load
                // still rebuilds the list from scratch.
                activity.handler.sendEmptyMessageDelayed(7,1);
            }
        }else if(activity.tableName.equals("MSReturnSheet")){
            System.out.println("D--MSReturnSheet");
            // Sell-return queries mirror purchase returns: no trailing zeros and a three-argument
            // count.
            List<MSReturnSheet> list = MSReturnSheetDB.getInstance(activity).GetMSRsByUmerchant(activity.search.MerchantID,activity.search.CreatedBy,activity.search.IsMerchant,activity.search.PageIndex,activity.search.PageSize);
            if(list != null && list.size() > 0){
                PurchaseHistroy.totalCount = MSReturnSheetDB.getInstance(activity).getCount(activity.search.MerchantID,activity.search.IsMerchant,activity.search.CreatedBy);
                if(!activity.searching){
                    if(activity.itemDeleted) activity.sellReturnSheets = new ArrayList<MSReturnSheet>();
                    for (MSReturnSheet smp : list) {
                        activity.sellReturnSheets.add(smp);
                    }
                    if(activity.firstLoad || activity.itemDeleted){
                        Message msg = new Message();
                        msg.what = 3;
                        msg.obj = activity.sellReturnSheets;
                        activity.handler.sendMessage(msg);
                        activity.resetItemDeleted();
                    }else{
                        Message msg = new Message();
                        msg.what = 98;
                        msg.obj = activity.sellReturnSheets;
                        activity.handler.sendMessage(msg);
                    }
                }else{
                    Message msg = new Message();
                    msg.what = 3;
                    msg.obj = list;
                    activity.handler.sendMessage(msg);
                }
            }else{
                activity.handler.sendEmptyMessageDelayed(7,1);
            }
        }else if(activity.tableName.equals("MStockInSheet")){
            // Collects only the sheets that pass the item check below; this list, not the raw
            // query result, drives everything that follows.
            List<MStockInSheet> sis = new ArrayList<MStockInSheet>();
            // Stock queries take their arguments in a different order: merchant, merchant flag,
            // page, size, then creator.
            List<MStockInSheet> list = MStockInSheetDB.getInstance(activity).GetInsByUmerchant(activity.search.MerchantID,activity.search.IsMerchant,activity.search.PageIndex,activity.search.PageSize,activity.search.CreatedBy);
            for (MStockInSheet mStockInSheet : list) {
                // only sheets that carry items are shown
                if((mStockInSheet.getSheetItemViews() != null)&&(mStockInSheet.getSheetItemViews().size()!=0)){
                    sis.add(mStockInSheet);
                }
            }
            // Emptiness is judged after filtering. A page of 10 rows that all lack items gives sis
            // a size of 0 and sends what=7, even though rows were read.
            if(sis.size() > 0){
                PurchaseHistroy.totalCount = MStockInSheetDB.getInstance(activity).getCount(activity.search.MerchantID,activity.search.IsMerchant,activity.search.CreatedBy);
                // In search mode the filtered page sis is posted, never the raw query result.
                if(activity.searching){
                    Message msg = new Message();
                    msg.what = 3;
                    msg.obj = sis;
                    activity.handler.sendMessage(msg);
                }else{
                    // Only the filtered sheets are appended, so stockInSheets never gains a sheet
                    // without items through this path.
                    if(activity.itemDeleted) activity.stockInSheets = new ArrayList<MStockInSheet>();
                    for (MStockInSheet smp : sis) {
                        activity.stockInSheets.add(smp);
                    }
                    if(activity.firstLoad || activity.itemDeleted){
                        Message msg = new Message();
                        msg.what = 3;
                        msg.obj = activity.stockInSheets;
                        activity.handler.sendMessage(msg);
                        activity.resetItemDeleted();
                    }else{
                        Message msg = new Message();
                        msg.what = 98;
                        msg.obj = activity.stockInSheets;
                        activity.handler.sendMessage(msg);
                    }
                }
            }else{
                activity.handler.sendEmptyMessageDelayed(7,1);
            }
        }else if(activity.tableName.equals("MStockOutSheet")){
            // Stock-out pages get the same item filter as stock-in, so sheets with no items are
            // dropped before the emptiness check and before anything is appended.
            List<MStockOutSheet> sScl = new ArrayList<MStockOutSheet>();
            List<MStockOutSheet> list = MStockOutSheetDB.getInstance(activity).GetOutsByUmerchant(activity.search.MerchantID,activity.search.IsMerchant,activity.search.PageIndex,activity.search.PageSize,activity.search.CreatedBy);
            for (MStockOutSheet stockOutSheet : list) {
                if((stockOutSheet.getSheetItemViews() != null)&&(stockOutSheet.getSheetItemViews().size()!=0)){
                    sScl.add(stockOutSheet);
                }
            }
            // For example, 10 rows of which 4 have items give sScl a size of 4: those 4 are
            // appended or posted, and the other 6 are never shown.
            if(sScl.size() > 0){
                PurchaseHistroy.totalCount = MStockOutSheetDB.getInstance(activity).getCount(activity.search.MerchantID,activity.search.IsMerchant,activity.search.CreatedBy);
                if(activity.searching){
                    Message msg = new Message();
                    msg.what = 3;
                    msg.obj = sScl;
                    activity.handler.sendMessage(msg);
                }else{
                    // A delete swaps in a new list before appending, as in the other branches.
                    if(activity.itemDeleted) activity.stockOutSheets = new ArrayList<MStockOutSheet>();
                    for (MStockOutSheet sSc : sScl) {
                        activity.stockOutSheets.add(sSc);
                    }
                    if(activity.firstLoad || activity.itemDeleted){
                        Message msg = new Message();
                        msg.what = 3;
                        msg.obj = activity.stockOutSheets;
                        activity.handler.sendMessage(msg);
                        activity.resetItemDeleted();
                    }else{
                        Message msg = new Message();
                        msg.what = 98;
                        msg.obj = activity.stockOutSheets;
                        activity.handler.sendMessage(msg);
                    }
                }
            }else{
                activity.handler.sendEmptyMessageDelayed(7,1);
            }
        }
    }

}
