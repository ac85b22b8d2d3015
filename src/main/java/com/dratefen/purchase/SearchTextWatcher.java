/*
 * Filters the history screen in memory as the search box changes. afterTextChanged matches the
 * typed text against the activity's filtered* lists, which SheetLoader fills, and posts the
 * matches with what=100. onTextChanged, when the box becomes empty, posts the stored browse list
 * with what=3 and reads totalCount again from the database. Both paths call stopSearching, set
 * firstLoad and overwrite the static PurchaseHistroy.totalCount. Matching is a case-sensitive
 * substring test via String.contains.
 */
package com.dratefen.purchase;

import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.dratefen.business.data.MPReturnSheet;
import com.dratefen.business.data.MPReturnSheetItem;
import com.dratefen.business.data.MPurchaseSheet;
import com.dratefen.business.data.MPurchaseSheetItem;
import com.dratefen.business.data.MSReturnSheet;
import com.dratefen.business.data.MSReturnSheetItem;
import com.dratefen.business.data.MSellSheet;
import com.dratefen.business.data.MSellSheetItem;
import com.dratefen.business.data.MStockInSheet;
import com.dratefen.business.data.MStockInSheetItem;
import com.dratefen.business.data.MStockOutSheet;
import com.dratefen.business.data.MStockOutSheetItem;
import com.dratefen.business.database.MPReturnSheetDB;
import com.dratefen.business.database.MPurchaseSheetDB;
import com.dratefen.business.database.MSReturnSheetDB;
import com.dratefen.business.database.MSellSheetDB;
import com.dratefen.business.database.MStockInSheetDB;
import com.dratefen.business.database.MStockOutSheetDB;

import java.util.ArrayList;
import java.util.List;

final class SearchTextWatcher implements TextWatcher{

	final PurchaseHistroy activity;

	SearchTextWatcher(PurchaseHistroy activity){
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable editable){
		// Stays 0 when the table name matches no branch or the loaded list is null or empty, and
		// then nothing is posted.
		int PageCount = 0;
		String filterTerm = editable.toString(); 
		// Empty text is handled in onTextChanged, which runs first for the same edit.
		if(!TextUtils.isEmpty(filterTerm)){
			Message msg = new Message();
			msg.what = 100;
			if(activity.tableName.equals("MPurchaseSheet")){
				List<MPurchaseSheet> PSS = new ArrayList<MPurchaseSheet>();
				// With no loaded sheets, msg.obj stays null, but PageCount stays 0 so that message
				// is never sent.
				if(activity.filteredPurchaseSheets != null && activity.filteredPurchaseSheets.size() > 0){
					for (MPurchaseSheet PS : activity.filteredPurchaseSheets) {
						boolean itemMatch = false;
						if(PS.SheetItemViews != null && PS.SheetItemViews.size() > 0){
							for (MPurchaseSheetItem item : PS.SheetItemViews) {
								if(!TextUtils.isEmpty(item.ProductName)){
									// One matching item is enough; the loop keeps scanning, but
									// the flag can only go from false to true.
									if(item.ProductName.contains(filterTerm))
										itemMatch = true;						
								}
							}
						}
						// && binds tighter than ||, so a sheet is kept on an SNUM match, on a
						// non-empty partner name that matches, or on an item match. For example,
						// the filter "Tea" keeps a sheet with an item named "Green Tea" even if
						// neither SNUM nor partner contains it.
						if(PS.SNUM.contains(filterTerm) || !TextUtils.isEmpty(PS.BPartnerName) && PS.BPartnerName.contains(filterTerm) || itemMatch == true){
							PSS.add(PS);
						}
					}
					// The match count becomes PageCount here and totalCount below.
					PageCount = PSS.size();
					msg.obj = PSS;
				}
			}else if(activity.tableName.equals("MPReturnSheet")){
				List<MPReturnSheet> PR = new ArrayList<MPReturnSheet>();
				if(activity.filteredPurchaseReturnSheets != null && activity.filteredPurchaseReturnSheets.size() > 0){
					for (MPReturnSheet PS : activity.filteredPurchaseReturnSheets) {
						boolean itemMatch = false;
						if(PS.SheetItemViews != null && PS.SheetItemViews.size() > 0){
							for (MPReturnSheetItem item : PS.SheetItemViews) {
								if(!TextUtils.isEmpty(item.ProductName)){
									if(item.ProductName.contains(filterTerm)){
										itemMatch = true;
									}
								}
							}
						}
						if(PS.SNUM.contains(filterTerm) || !TextUtils.isEmpty(PS.BPartnerName) && PS.BPartnerName.contains(filterTerm)|| itemMatch == true){
							PR.add(PS);
						}
					}
					PageCount = PR.size();
					msg.obj = PR;
				}
			}else if(activity.tableName.equals("MSellSheet")){
				List<MSellSheet> PSS = new ArrayList<MSellSheet>();
				if(activity.filteredSellSheets != null && activity.filteredSellSheets.size() > 0){
					for (MSellSheet PS : activity.filteredSellSheets) {
						boolean itemMatch = false;
						if(PS.SheetItemViews != null && PS.SheetItemViews.size() > 0){
							for (MSellSheetItem item : PS.SheetItemViews) {
								if(!TextUtils.isEmpty(item.ProductName)){
									if(item.ProductName.contains(filterTerm)){
										itemMatch = true;
									}
								}
							}
						}
						if(PS.SNUM.contains(filterTerm) || !TextUtils.isEmpty(PS.BPartnerName) && PS.BPartnerName.contains(filterTerm)|| itemMatch == true){
							PSS.add(PS);
						}
					}
					PageCount = PSS.size();
					msg.obj = PSS;
				}
			}else if (activity.tableName.equals("MSReturnSheet")){
				List<MSReturnSheet> PSS = new ArrayList<MSReturnSheet>();
				if(activity.filteredSellReturnSheets != null && activity.filteredSellReturnSheets.size() > 0){
					for (MSReturnSheet PS : activity.filteredSellReturnSheets) {
						boolean itemMatch = false;
						if(PS.SheetItemViews != null && PS.SheetItemViews.size() > 0){
							for (MSReturnSheetItem item : PS.SheetItemViews) {
								if(!TextUtils.isEmpty(item.ProductName)){
									if(item.ProductName.contains(filterTerm)){
										itemMatch = true;
									}
								}
							}
						}
						if(PS.SNUM.contains(filterTerm) || !TextUtils.isEmpty(PS.BPartnerName) && PS.BPartnerName.contains(filterTerm)|| itemMatch == true){
							PSS.add(PS);
						}
					}
					PageCount = PSS.size();
					msg.obj = PSS;
				}
			}else if(activity.tableName.equals("MStockInSheet")){
				List<MStockInSheet> PSS = new ArrayList<MStockInSheet>();
				if(activity.filteredStockInSheets != null && activity.filteredStockInSheets.size() > 0){
					for (MStockInSheet PS : activity.filteredStockInSheets) {
						boolean itemMatch = false;
						if(PS.getSheetItemViews() != null && PS.getSheetItemViews().size() > 0){
							for (MStockInSheetItem item : PS.getSheetItemViews()) {
								if(!TextUtils.isEmpty(item.getProductName())){
									if(item.getProductName().contains(filterTerm)){	
										itemMatch = true;
									}
								}
							}
						}
						// Stock sheets are matched on SNUM and item names only; they have no
						// partner name check.
						if(PS.SNUM.contains(filterTerm)||itemMatch == true){
							PSS.add(PS);
						}
					}
					PageCount = PSS.size();
					msg.obj = PSS;
				}
			}else if(activity.tableName.equals("MStockOutSheet")){
				List<MStockOutSheet> PSS = new ArrayList<MStockOutSheet>();
				if(activity.filteredStockOutSheets != null && activity.filteredStockOutSheets.size() > 0){
					for (MStockOutSheet PS : activity.filteredStockOutSheets) {
						boolean itemMatch = false;
						if(PS.getSheetItemViews() != null && PS.getSheetItemViews().size() > 0){
							for (MStockOutSheetItem item : PS.getSheetItemViews()) {
								if(!TextUtils.isEmpty(item.getProductName())){
									if(item.getProductName().contains(filterTerm)){
										itemMatch = true;										
									}
								}
							}						
						}
						if(PS.SNUM.contains(filterTerm)||itemMatch == true){
							PSS.add(PS);
						}
					}
					PageCount = PSS.size();
					msg.obj = PSS;
				}
			}
			// Leaving search mode and setting firstLoad happen on every non-empty edit, even when
			// nothing matched.
			activity.stopSearching();
			activity.firstLoad = true;
			// totalCount becomes the match count: 4 matches out of 50 loaded sheets gives 4. Zero
			// matches set it to 0 and post nothing, so the handler gets no message for that edit.
			PurchaseHistroy.totalCount = PageCount;
			if(PageCount > 0) activity.handler.sendMessage(msg);
		}	
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after){
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count){
		// Runs only when the box has become empty. It restores the browse list that PageLoader
		// built and runs the count query synchronously inside this text callback.
		if(TextUtils.isEmpty(s)){
			Message msg = new Message();
			msg.what = 3;
			// Each getCount call uses the same arguments as PageLoader's count for that table, so
			// the restored count matches browse mode.
			if(activity.tableName.equals("MPurchaseSheet")){	
				msg.obj = activity.purchaseSheets;
				PurchaseHistroy.totalCount = MPurchaseSheetDB.getInstance(activity).getCount(activity.search.MerchantID,activity.search.IsMerchant,activity.search.CreatedBy,0,0,"MPurchaseSheet");
			}else if(activity.tableName.equals("MPReturnSheet")){
				msg.obj = activity.purchaseReturnSheets;
				PurchaseHistroy.totalCount = MPReturnSheetDB.getInstance(activity).getCount(activity.search.MerchantID,activity.search.IsMerchant,activity.search.CreatedBy);
			}else if(activity.tableName.equals("MSellSheet")){
				msg.obj = activity.sellSheets;
				PurchaseHistroy.totalCount = MSellSheetDB.getInstance(activity).getCount(activity.search.MerchantID,activity.search.IsMerchant,activity.search.CreatedBy,0,0);
			}else if(activity.tableName.equals("MSReturnSheet")){
				msg.obj = activity.sellReturnSheets;
				PurchaseHistroy.totalCount = MSReturnSheetDB.getInstance(activity).getCount(activity.search.MerchantID,activity.search.IsMerchant,activity.search.CreatedBy);
			}else if(activity.tableName.equals("MStockInSheet")){
				msg.obj = activity.stockInSheets;
				PurchaseHistroy.totalCount = MStockInSheetDB.getInstance(activity).getCount(activity.search.MerchantID,activity.search.IsMerchant,activity.search.CreatedBy);
			}else if(activity.tableName.equals("MStockOutSheet")){
				msg.obj = activity.stockOutSheets;
				PurchaseHistroy.totalCount = MStockOutSheetDB.getInstance(activity).getCount(activity.search.MerchantID,activity.search.IsMerchant,activity.search.CreatedBy);
			}
			// The what=3 message is sent even when the table name matches no branch, with obj left
			// null.
			activity.stopSearching();
			activity.firstLoad = true;
			activity.handler.sendMessage(msg);
		}
	}

}
