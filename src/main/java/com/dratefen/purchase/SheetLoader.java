/*
 * Fills the activity's filtered* list for the current table with one query, using nextPage and
 * maxItems rather than the paging values PageLoader uses. SearchTextWatcher then filters these
 * lists in memory. Only the list that matches tableName is replaced; the others keep whatever they
 * held. It posts no message and sets no flags.
 */
package com.dratefen.purchase;

import com.dratefen.business.database.MPReturnSheetDB;
import com.dratefen.business.database.MPurchaseSheetDB;
import com.dratefen.business.database.MSReturnSheetDB;
import com.dratefen.business.database.MSellSheetDB;
import com.dratefen.business.database.MStockInSheetDB;
import com.dratefen.business.database.MStockOutSheetDB;

final class SheetLoader implements Runnable{

    final PurchaseHistroy activity;

    SheetLoader(PurchaseHistroy activity){
        this.activity = activity;
    }

    @Override
    public void run(){
        // A table name that matches no branch leaves every list unchanged.
        if(activity.tableName.equals("MPurchaseSheet")){
            activity.filteredPurchaseSheets = MPurchaseSheetDB.getInstance(activity).GetPurByUmerchant(activity.search.MerchantID,activity.search.CreatedBy,activity.search.IsMerchant,activity.nextPage,activity.maxItems,0,0);
        }else if(activity.tableName.equals("MPReturnSheet")){
            activity.filteredPurchaseReturnSheets = MPReturnSheetDB.getInstance(activity).GetPRsByUmerchant(activity.search.MerchantID,activity.search.CreatedBy,activity.search.IsMerchant,activity.nextPage,activity.maxItems);
        }else if(activity.tableName.equals("MSellSheet")){
            activity.filteredSellSheets = MSellSheetDB.getInstance(activity).GetPurByUmerchant(activity.search.MerchantID,activity.search.CreatedBy,activity.search.IsMerchant,activity.nextPage,activity.maxItems,0,0);
        }else if(activity.tableName.equals("MSReturnSheet")){
            activity.filteredSellReturnSheets = MSReturnSheetDB.getInstance(activity).GetMSRsByUmerchant(activity.search.MerchantID,activity.search.CreatedBy,activity.search.IsMerchant,activity.nextPage,activity.maxItems);
        }else if(activity.tableName.equals("MStockInSheet")){
            // Unlike PageLoader, stock sheets are stored here without dropping those that lack
            // items, so a search can match an itemless sheet by its SNUM.
            activity.filteredStockInSheets = MStockInSheetDB.getInstance(activity).GetInsByUmerchant(activity.search.MerchantID,activity.search.IsMerchant,activity.nextPage,activity.maxItems,activity.search.CreatedBy);
        }else if(activity.tableName.equals("MStockOutSheet")){
            activity.filteredStockOutSheets = MStockOutSheetDB.getInstance(activity).GetOutsByUmerchant(activity.search.MerchantID,activity.search.IsMerchant,activity.nextPage,activity.maxItems,activity.search.CreatedBy);
        }
    }

}
