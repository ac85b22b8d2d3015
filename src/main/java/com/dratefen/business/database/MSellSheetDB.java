/*
 * Saves and reads sales sheets in the local MSellSheet table, with their line items read from
 * MSellSheetItemView. Listing and counting build the same merchant, partner and creator filters,
 * and each listed sheet then gets its item views loaded inside one transaction. operDB stores a
 * new sale together with a matching stock-out sheet and a receipt sheet, each with its items. It
 * takes server ids and numbers from an HTTP result when that result has them, and otherwise
 * numbers the sheets locally and queues each insert through doOperate.
 */
package com.dratefen.business.database;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;

import com.dratefen.business.common.HttpResultObject;
import com.dratefen.business.common.PagedList;
import com.dratefen.business.common.PagerType;
import com.dratefen.business.common.SearchType;
import com.dratefen.business.data.BaseDataType;
import com.dratefen.business.data.MFReceiptSheet;
import com.dratefen.business.data.MFReceiptSheetItem;
import com.dratefen.business.data.MSellSheet;
import com.dratefen.business.data.MSellSheetItem;
import com.dratefen.business.data.MStockOutSheet;
import com.dratefen.business.data.MStockOutSheetItem;
import com.dratefen.business.data.SID_SNUM;
import com.dratefen.business.data.synchro;
import com.dratefen.utils.AccountUtils;
import com.dratefen.utils.NetworkUtils;
import com.dratefen.utils.CommonUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

public class MSellSheetDB extends BaseDB {
	private static MSellSheetDB instance = null;

	private MSellSheetDB(Context context) {
		super(context);

	}

	@SuppressWarnings("static-access")
	public static MSellSheetDB getInstance(Context context) {
		synchronized (MSellSheetDB.class) {
			instance = new MSellSheetDB(context);
			return instance;
		}
	}

	private MSellSheet Search(String strCondition) {
		SearchType type = this.getSearchInstance();
		type.Condition = strCondition;

		return (MSellSheet) this.SingleOrDefault(type);
	}

	/**
	 * Lookups through this helper put the highest LSID first. The list method sorts by CreatedOn
	 * instead.
	 */
	private SearchType getSearchInstance() {
		SearchType type = new SearchType("MSellSheet");
		type.SortBy = " Order by LSID DESC";
		return type;
	}

	// Loads the item view rows of a sheet; the database must already be open.
	private List<MSellSheetItem> initSheetItems(MSellSheet sheet) {
		MSellSheetItem item = null;
		String strsql = "";
		// A sheet with a server SID matches its items by SID or by local LSID. A sheet whose SID
		// is 0 matches by LSID only, so the items of a sheet not yet on the server are still
		// found.
		if(sheet.SID>0){
			System.out.println("AA");
			strsql = CommonUtils.formatTemplate("select * from MSellSheetItemView where SID={0} or LSID={1}",
					sheet.SID,sheet.LSID);
		}else{
			System.out.println("BB");
			strsql = CommonUtils.formatTemplate("select * from MSellSheetItemView where LSID={0}",
					sheet.LSID);
		}

		System.out.println("strsql--"+strsql);
		List<MSellSheetItem> lst = new ArrayList<MSellSheetItem>();
		Cursor cur = db.rawQuery(strsql, null);
		while (cur.moveToNext()) {
			item = new MSellSheetItem();
			// BPartnerName is copied onto the sheet from every row, so it ends up holding the last
			// row's value. With no rows it is left unchanged.
			sheet.BPartnerName = cur.getString(cur.getColumnIndex("BPartnerName"));
			item.ProductName = cur.getString(cur.getColumnIndex("ProductName"));
            item.Quantity = cur.getDouble(cur.getColumnIndex("Quantity"));
            item.Price = cur.getDouble(cur.getColumnIndex("Price"));
            item.PricePurchase = cur.getDouble(cur.getColumnIndex("PricePurchase"));
            item.PriceCost = cur.getDouble(cur.getColumnIndex("PriceCost"));
            item.PriceSale = cur.getDouble(cur.getColumnIndex("PriceSale"));
            item.Amount = cur.getDouble(cur.getColumnIndex("Amount"));
			item.StoreName = cur.getString(cur.getColumnIndex("StoreName"));
			item.Barcode = cur.getString(cur.getColumnIndex("Barcode"));
			item.ItemID = cur.getInt(cur.getColumnIndex("ItemID"));
			item.ProductID = cur.getInt(cur.getColumnIndex("ProductID"));
			item.StoreID = cur.getInt(cur.getColumnIndex("StoreID"));
			item.Address = cur.getString(cur.getColumnIndex("Address"));
			item.Phone = cur.getString(cur.getColumnIndex("Phone"));

			lst.add(item);
		}
		cur.close();

		return lst;
	}

	public List<MSellSheet> GetPurByUmerchant(long MerchantID, String CreatedBy, boolean IsManager, int PageIndex,
			int PageSize,int BPartnerID,int BupartnerID ) {
		List<MSellSheet> lst = new ArrayList<MSellSheet>();
		SearchType type = new SearchType("MSellSheet");
		type.SortBy = " Order by CreatedOn DESC";
		PagerType pagerType = new PagerType();
		pagerType.PageIndex = PageIndex;
		pagerType.PageSize = PageSize;
		// The manager and non-manager branches differ only when BupartnerID is not positive: a
		// manager then sees every valid sheet of the merchant, and anyone else sees only the
		// sheets they created. A positive BupartnerID is matched against LBPartnerID, and
		// BPartnerID is added as an alternative when it is also positive. For example, BPartnerID
		// 0 with BupartnerID 5 gives "LBPartnerID=5".
		if (IsManager) {
			if(BupartnerID>0){
				if(BPartnerID>0){
					type.Condition = CommonUtils.formatTemplate(
							"AND MerchantID={0} and (BPartnerID={1} or LBPartnerID={2}) and IsValid='Y' ", MerchantID,BPartnerID,BupartnerID);
				}else{
					type.Condition = CommonUtils.formatTemplate(
							"AND MerchantID={0} and (LBPartnerID={1}) and IsValid='Y' ", MerchantID,BupartnerID);
				}
			}else{
				type.Condition = CommonUtils.formatTemplate(
						"AND MerchantID={0} and IsValid='Y' ", MerchantID);
			}

		} else {
			if(BupartnerID>0){
				if(BPartnerID>0){
					type.Condition = CommonUtils.formatTemplate(
							"AND MerchantID={0} and (BPartnerID={1} or LBPartnerID={2}) and IsValid='Y' ", MerchantID,BPartnerID,BupartnerID);
				}else{
					type.Condition = CommonUtils.formatTemplate(
							"AND MerchantID={0} and (LBPartnerID={1}) and IsValid='Y' ", MerchantID,BupartnerID);
				}
			}else{
				type.Condition = CommonUtils.formatTemplate(
						"AND MerchantID={0} AND CreatedBy={1} and IsValid='Y' ", MerchantID,
						DatabaseUtils.sqlEscapeString(CreatedBy));
			}
			
		}

		PagedList lstdata = this.Query(type, pagerType);
		if (lstdata != null && lstdata.ListData != null) {
			MSellSheet[] sheets = (MSellSheet[]) lstdata.ListData.toArray(new MSellSheet[lstdata.ListData.size()]);
			lst = Arrays.asList(sheets);

			// Item views for every sheet on the page are loaded under one opened connection and
			// one transaction, because initSheetItems queries db without opening it.
			if (lst != null && lst.size() > 0) {
				open2();
				db.beginTransaction();
				for (MSellSheet sheet : lst) {
					sheet.SheetItemViews = initSheetItems(sheet);
				}
				db.setTransactionSuccessful();
				db.endTransaction();
				this.close();

				return lst;
			}
		}
		// A page with no sheets, or a failed query, returns null rather than an empty list.
		return null;
	}

	public MSellSheet GetSheetBySnum(String snum, long merchantid) {

		// SNUM is escaped and quoted. Search runs first, and the database is then opened so
		// initSheetItems can use it; when no sheet is found it is opened and closed without a
		// query.
		MSellSheet sheet = this.Search(CommonUtils.formatTemplate(
				" AND SNUM={0} AND MerchantID={1} and IsValid='Y' ", DatabaseUtils.sqlEscapeString(snum), merchantid));
		this.open2();
		if (sheet != null) {
			sheet.SheetItemViews = initSheetItems(sheet);
		}
		this.close();
		return sheet;
	}

	public MSellSheet GetStoreByID(long sid, long merchantid) {

		return this.Search(CommonUtils.formatTemplate(" AND SID={0} AND MerchantID={1} and IsValid='Y' ", sid, merchantid));
	}

	@Override
	protected BaseDataType getObjectInstance() {
		return new MSellSheet();
	}

	@Override
	public BaseDataType SingleOrDefault(SearchType type) {
		return (MSellSheet) super.SingleOrDefault(type);
	}

	@Override
	protected void populate(Cursor cur, BaseDataType base) {
		MSellSheet entity = (MSellSheet) base;
		entity.SNUM = cur.getString(cur.getColumnIndex("SNUM"));
		entity.SDAY = cur.getString(cur.getColumnIndex("SDAY"));
		entity.BUContact = cur.getString(cur.getColumnIndex("BUContact"));
        entity.AMTAcc = cur.getDouble(cur.getColumnIndex("AMTAcc"));
        entity.AMTAct = cur.getDouble(cur.getColumnIndex("AMTAct"));
		entity.Remark = cur.getString(cur.getColumnIndex("Remark"));
        entity.LSID = cur.getInt(cur.getColumnIndex("LSID"));
        entity.SID = cur.getInt(cur.getColumnIndex("SID"));
        entity.MerchantID = cur.getInt(cur.getColumnIndex("MerchantID"));
		entity.CreatedOn = cur.getString(cur.getColumnIndex("CreatedOn"));
		entity.CreatedBy = cur.getString(cur.getColumnIndex("CreatedBy"));
		entity.ModifiedOn = cur.getString(cur.getColumnIndex("ModifiedOn"));
		entity.ModifiedBy = cur.getString(cur.getColumnIndex("ModifiedBy"));
		entity.BPartnerID = cur.getInt(cur.getColumnIndex("BPartnerID"));
		entity.LBPartnerID = cur.getInt(cur.getColumnIndex("LBPartnerID"));
		entity.Status = cur.getString(cur.getColumnIndex("Status"));
		entity.Discount = cur.getDouble(cur.getColumnIndex("Discount"));
		entity.DiscountPer = cur.getDouble(cur.getColumnIndex("DiscountPer"));
		entity.IsTpl = false;
	}

	public boolean delete(MSellSheet entity, boolean localbyzero, String posturl, String postdata,
			long merchantid, int lid, String tablename) {
		boolean isSuccess = true;
		if (super.Delete(entity)) {
			if (!localbyzero && entity.SID > 0) {
				synchro s = new synchro();
				s.url = posturl;
				s.data = postdata;
				s.MerchantID = merchantid;
				s.lID = lid;
				s.tableName = tablename;
				if (Insert(s, false) == -1) {
					isSuccess = false;
				}
			}
		} else {
			isSuccess = false;
		}
		return isSuccess;
	}

	/**
	 * The Condition is built exactly as in GetPurByUmerchant, so the count matches the rows that
	 * method pages through. The sort order does not change the count.
	 */
	public int getCount(long merchantID, boolean IsManager, String CreatedBy,int BPartnerID,int BupartnerID) {
		SearchType type = new SearchType("MSellSheet");
		type.SortBy = " Order by LSID DESC";
		if (IsManager) {
			if(BupartnerID>0){
				if(BPartnerID>0){
					type.Condition = CommonUtils.formatTemplate(
							"AND MerchantID={0} and (BPartnerID={1} or LBPartnerID={2}) and IsValid='Y' ", merchantID,BPartnerID,BupartnerID);
				}else{
					type.Condition = CommonUtils.formatTemplate(
							"AND MerchantID={0} and (LBPartnerID={1}) and IsValid='Y' ", merchantID,BupartnerID);
				}
			}else{
				type.Condition = CommonUtils.formatTemplate(
						"AND MerchantID={0} and IsValid='Y' ", merchantID);
			}

		} else {
			if(BupartnerID>0){
				if(BPartnerID>0){
					type.Condition = CommonUtils.formatTemplate(
							"AND MerchantID={0} and (BPartnerID={1} or LBPartnerID={2}) and IsValid='Y' ", merchantID,BPartnerID,BupartnerID);
				}else{
					type.Condition = CommonUtils.formatTemplate(
							"AND MerchantID={0} and (LBPartnerID={1}) and IsValid='Y' ", merchantID,BupartnerID);
				}
			}else{
				type.Condition = CommonUtils.formatTemplate(
						"AND MerchantID={0} AND CreatedBy={1} and IsValid='Y' ", merchantID,
						DatabaseUtils.sqlEscapeString(CreatedBy));
			}
		}
		return super.Count(type);
	}

	/*** 更新服务器ID **/
	public boolean operDB(String strOper, final HttpResultObject result,
			final MSellSheet model) {
		List<SID_SNUM> lst_sidsnum = null;
		if (result != null) {
			if (result.Result) {
				// The table names go in this order, and the code below reads index 0 for the sale,
				// 1 for the receipt and 2 for the stock-out sheet.
				lst_sidsnum = MPurchaseSheetDB.getInstance(context).jsonStr(result,
						new String[] { "MSellSheet", "MFReceiptSheet", "MStockOutSheet" }, true);

			}
		}
		// With fewer than three server entries, numbers are made locally per table, unless the
		// model has its number already. A null entry leaves the SNUM and SID already on the model.
		if (lst_sidsnum == null || lst_sidsnum.size() <= 2) {
			if (model.SNUM == null)
				model.SNUM = this.QueryCountForDate("MSellSheet","LSX-" + AccountUtils.getSavedUserId(context));
		}else{
			if(lst_sidsnum.get(0)!=null){
				model.SNUM=lst_sidsnum.get(0).getSNUM();
				model.SID=lst_sidsnum.get(0).getSID();
			}
		}
		
		List<MSellSheetItem> lstItems = model.SheetItems;		
		// Insert returns -1 on failure, as checked below. Any other value becomes the LSID of
		// every sale item.
		int sheetLSID = this.Insert(model);
		boolean isQueued = true;
		// The sheet is queued through doOperate only when there is no network or no successful
		// server result. The JSON holds the local foreign keys, and the partner key is added only
		// while the sheet has no server BPartnerID.
		if (!NetworkUtils.isNetworkAvailable(context) || result == null || !result.Result) {
			try {
				JSONObject json = new JSONObject();
				if(model.BPartnerID==0){ // 未生成
					json.put("M2BPartner", model.LBPartnerID);
				}
				this.doOperate(CommonUtils.getCurrentDateTime(),
						doinsert, "MSellSheet", json, model.LSID, model, istrue);
			} catch (Exception e) {
				isQueued = false;
			}
		}
		// If the sheet insert returns -1 nothing else is written, and the method returns false.
		if (sheetLSID != -1) {
			// Item numbers restart at 1 and follow list order, replacing any ItemID the items
			// already had.
			int n = 1;
			for (MSellSheetItem item : lstItems) {
				item.LSID = sheetLSID;// 总单
				item.SID = model.SID;// 总单
				// DiscountPer is the share that is paid. For Price 10, Quantity 3 and DiscountPer
				// 0.9, the Discount is 3.00 and the Amount is 27.00, both rounded to two decimals.
				item.Discount =Double.valueOf(CommonUtils.roundTo2Decimals(item.Price * item.Quantity * (1 - model.DiscountPer)));// 优惠
				item.DiscountPer = Double.valueOf(CommonUtils.roundTo2Decimals(model.DiscountPer)); // 折扣
				item.Amount = Double.valueOf(CommonUtils.roundTo2Decimals(item.Price * item.Quantity * model.DiscountPer));
				item.ItemID = n;
				n++;
				this.Insert(item);
				if (!NetworkUtils.isNetworkAvailable(context) || result == null || !result.Result) {
					try {
						JSONObject json = new JSONObject();
						json.put("MSellSheet", item.LSID);
						json.put("M2Product", item.LProductID);
						json.put("M2Store", item.LStoreID);
						this.doOperate(CommonUtils
								.getCurrentDateTime(), doinsert,
								"MSellSheetItem", json, 0, item, istrue);
					} catch (Exception e) {
						isQueued = false;
					}
				}
			}
			
			//================================销售出库==============================
			final MStockOutSheet Stock = new MStockOutSheet();
			// This uses the same rule as the sale: fewer than three entries means a locally made
			// LTO number. With three or more entries and a null third entry, the stock-out sheet
			// gets no SNUM or SID.
			if (lst_sidsnum == null || lst_sidsnum.size() <= 2) {
				Stock.SNUM = this.QueryCountForDate(
						"MStockOutSheet", "LTO-" + AccountUtils.getSavedUserId(context));
			}else{
				if(lst_sidsnum.get(2)!=null){
					Stock.SNUM=lst_sidsnum.get(2).getSNUM();
					Stock.SID=lst_sidsnum.get(2).getSID();
				}
			}
			Stock.SDAY = model.SDAY;; // 发货日期
			Stock.OutType = "S";
			Stock.MerchantID = model.MerchantID;
			// The stock-out sheet takes its store from the first item, so the item list must hold
			// at least one entry.
			Stock.StoreID = lstItems.get(0).StoreID; // 订单仓库
			Stock.LStoreID = lstItems.get(0).LStoreID; // 订单仓库
			Stock.Remark = model.Remark;
			Stock.CreatedBy = model.CreatedBy;
			Stock.CreatedOn = model.CreatedOn;
			Stock.ModifiedBy = model.ModifiedBy;
			Stock.ModifiedOn = model.ModifiedOn;
			// REFSNUM ties the stock-out sheet to the sale's number. It is read after the sale's
			// SNUM was settled above.
			Stock.REFSNUM = model.SNUM;
			Stock.Status = model.Status;
			Stock.IsValid = "Y";
			Stock.IsTpl = model.IsTpl;

			int stockLSID = this.Insert(Stock);
			if (!NetworkUtils.isNetworkAvailable(context) || result == null|| !result.Result) {
				try {
					JSONObject json = new JSONObject();
					json.put("M2Store", Stock.LStoreID);
					this.doOperate(CommonUtils.getCurrentDateTime(),
							this.doinsert, "MStockOutSheet", json,
							Stock.LSID, Stock, istrue);
				} catch (Exception e) {
					isQueued = false;
				}
			}
			// Stock-out items are built only if the stock-out sheet was inserted. Each one copies
			// the product, rounded price and rounded quantity of the matching sale item and is
			// numbered from 1 in the same order.
			if (stockLSID != -1) {
				n = 1;
				for (MSellSheetItem item : lstItems) {
					MStockOutSheetItem stockItem = new MStockOutSheetItem();
					stockItem.LSID = stockLSID;// 总单
					stockItem.SID = Stock.SID;// 总单
					stockItem.ProductID = item.ProductID;
					stockItem.LProductID = item.LProductID;
					stockItem.Price = Double.valueOf(CommonUtils.roundTo2Decimals(item.Price));
					stockItem.Quantity = Double.valueOf(CommonUtils.roundTo2Decimals(item.Quantity));
					stockItem.ItemID =  n;
					n++;
					this.Insert(stockItem);
					if (!NetworkUtils.isNetworkAvailable(context) || result == null
							|| !result.Result) {
						try {
							JSONObject json = new JSONObject();
							json.put("MStockOutSheet", stockItem.LSID);
							json.put("M2Product", stockItem.LProductID);
							this.doOperate(CommonUtils
									.getCurrentDateTime(), doinsert,
									"MStockOutSheetItem", json, 0, stockItem,
									istrue);
						} catch (Exception e) {
							isQueued = false;
						}
					}
				}
			}
			//================================收款单==============================
			MFReceiptSheet puFReceipt = new MFReceiptSheet();
			// Index 1 holds the receipt's server number. Without enough entries, a local LFR
			// number is made.
			if (lst_sidsnum == null || lst_sidsnum.size() <= 2) {
				puFReceipt.SNUM =  this
						.QueryCountForDate("MFReceiptSheet","LFR-" + AccountUtils.getSavedUserId(context));
			} else {
				if (lst_sidsnum.get(1) != null) {
					puFReceipt.SNUM = lst_sidsnum.get(1).getSNUM();
					puFReceipt.SID = lst_sidsnum.get(1).getSID();
				}
			}
			puFReceipt.MerchantID = model.MerchantID;
			puFReceipt.SDAY = model.SDAY;
			puFReceipt.RType = "S";
			puFReceipt.Remark = model.Remark;
			puFReceipt.CreatedBy = model.CreatedBy;
			puFReceipt.CreatedOn = model.CreatedOn;
			puFReceipt.ModifiedBy = model.ModifiedBy;
			puFReceipt.ModifiedOn = model.ModifiedOn;
			puFReceipt.REFSNUM = model.SNUM;
			puFReceipt.Status = model.Status;
			puFReceipt.IsTpl = model.IsTpl;
			// Both the server and local partner ids are copied, so the receipt points to the same
			// partner as the sale.
			puFReceipt.BPartnerID = model.BPartnerID;
			puFReceipt.LBPartnerID = model.LBPartnerID;
			puFReceipt.IsValid = "Y";

			int receiptLSID = this.Insert(puFReceipt);
			if (!NetworkUtils.isNetworkAvailable(context) || result == null|| !result.Result) {
				try {
					JSONObject json = new JSONObject();
					if(model.BPartnerID==0){ // 未生成
						json.put("M2BPartner", puFReceipt.LBPartnerID);
					}
					this.doOperate(CommonUtils.getCurrentDateTime(),
							this.doinsert, "MFReceiptSheet", json,puFReceipt.LSID, puFReceipt, istrue);
				} catch (Exception e) {
					isQueued = false;
				}
			}
			// The receipt gets a single item, with ItemID 1, that carries the sale's rounded
			// AMTAcc and AMTAct amounts.
			if (receiptLSID != -1) {// 生成子项
				MFReceiptSheetItem piFItem = new MFReceiptSheetItem();
				piFItem.LSID = receiptLSID;// 总单
				piFItem.SID = puFReceipt.SID;
				piFItem.REFSNUM = model.SNUM;
				piFItem.AMTAcc = Double.valueOf(CommonUtils.roundTo2Decimals(model.AMTAcc));
				piFItem.AMTAct = Double.valueOf(CommonUtils.roundTo2Decimals(model.AMTAct));
				piFItem.ItemID = 1l;
				this.Insert(piFItem);
				if (!NetworkUtils.isNetworkAvailable(context)|| result == null || !result.Result) {
					try {
						JSONObject json = new JSONObject();
						json.put("MFReceiptSheet", piFItem.LSID);
						this.doOperate(CommonUtils
								.getCurrentDateTime(), doinsert,
								"MFReceiptSheetItem", json, 0, piFItem,
								istrue);
					} catch (Exception e) {
						isQueued = false;
					}
				}
			}
			
		}
		// Returns true only when the sale sheet was inserted and no doOperate call threw. The
		// results of the item, stock-out and receipt inserts do not change the return value.
		return sheetLSID != -1 && isQueued;
	}
}
