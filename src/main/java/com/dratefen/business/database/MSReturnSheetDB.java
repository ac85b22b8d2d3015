/*
 * Manages sales-return sheets in the local database: reading pages, single sheets and counts,
 * loading each sheet's items from MSReturnSheetItemView, and deleting with optional sync rows. The
 * main write path, operDB, stores a return sheet and its items. It then derives a stock-in sheet
 * that books the returned goods back into stock and a payment sheet for the returned amount, each
 * with numbered items. Sheet numbers and server ids come from a successful server response when
 * one gives all three entries; otherwise they are generated locally. When the network is
 * unavailable, or the response is missing or failed, each inserted row is also queued through
 * doOperate.
 */
package com.dratefen.business.database;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.util.Log;

import com.dratefen.business.common.HttpResultObject;
import com.dratefen.business.common.PagedList;
import com.dratefen.business.common.PagerType;
import com.dratefen.business.common.SearchType;
import com.dratefen.business.data.BaseDataType;
import com.dratefen.business.data.MFPaySheet;
import com.dratefen.business.data.MFPaySheetItem;
import com.dratefen.business.data.MSReturnSheet;
import com.dratefen.business.data.MSReturnSheetItem;
import com.dratefen.business.data.MStockInSheet;
import com.dratefen.business.data.MStockInSheetItem;
import com.dratefen.business.data.SID_SNUM;
import com.dratefen.business.data.synchro;
import com.dratefen.utils.AccountUtils;
import com.dratefen.utils.NetworkUtils;
import com.dratefen.utils.CommonUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

public class MSReturnSheetDB extends BaseDB {
	private static MSReturnSheetDB instance;

	private MSReturnSheetDB(Context pContext) {
		super(pContext);
	}

	/**
	 * Each call creates a new instance and replaces the static field.
	 */
	public static MSReturnSheetDB getInstance(Context pContext) {
		synchronized (MSReturnSheetDB.class)
		{
			instance = new MSReturnSheetDB(pContext);
			return instance;
		}
	}

	private MSReturnSheet Search(String pFilter)
	{
		SearchType aSearch = getSearchInstance();
		aSearch.Condition = pFilter;
		return (MSReturnSheet) SingleOrDefault(aSearch);
	}

	private SearchType getSearchInstance()
	{
		SearchType aSearch = new SearchType("MSReturnSheet");
		aSearch.SortBy = " Order by CreatedOn DESC";
		return aSearch;
	}
	/**
	 * Builds one sheet's item list from MSReturnSheetItemView. It reads through db without opening
	 * it, so callers open the connection first, as GetMSRsByUmerchant and GetSheetBySnum do. When
	 * the server SID is above zero, rows matching either that SID or the local LSID are taken;
	 * otherwise only the LSID is used. The sheet's BPartnerName is set from each row, so the last
	 * row's value remains. With no rows it stays unchanged.
	 */
	private List<MSReturnSheetItem> initSheetItems(MSReturnSheet data){
		int SID=data.SID;
		int LSID=data.LSID;
		Log.i("MSReturnSheet", "lsid: "+LSID);
		String sql;
		if(SID>0){
			sql= CommonUtils.formatTemplate("select * from MSReturnSheetItemView where SID={0} or LSID={1}",SID,LSID);
		}else{
			sql= CommonUtils.formatTemplate("select * from MSReturnSheetItemView where LSID={0}",LSID);
		}
		Log.i("MSReturnSheet", "sql: "+sql);
		List<MSReturnSheetItem> sheetItems=new ArrayList<MSReturnSheetItem>();
		Cursor c=db.rawQuery(sql, null);
		while(c.moveToNext()){
			MSReturnSheetItem item=new MSReturnSheetItem();
			data.BPartnerName=c.getString(c.getColumnIndex("BPartnerName"));
			item.ProductName=c.getString(c.getColumnIndex("ProductName"));
			item.Quantity=c.getDouble(c.getColumnIndex("Quantity"));
			item.Price=c.getDouble(c.getColumnIndex("Price"));
			item.PricePurchase=c.getDouble(c.getColumnIndex("PricePurchase"));
			item.PriceCost=c.getDouble(c.getColumnIndex("PriceCost"));
			item.PriceSale=c.getDouble(c.getColumnIndex("PriceSale"));
			// The item's Amount comes from the view's AmountAcc column.
			item.Amount=c.getDouble(c.getColumnIndex("AmountAcc"));
			item.StoreName=c.getString(c.getColumnIndex("StoreName"));
			item.Barcode=c.getString(c.getColumnIndex("Barcode"));
			item.ItemID=c.getInt(c.getColumnIndex("ItemID"));
			item.ProductID=c.getInt(c.getColumnIndex("ProductID"));
			item.StoreID=c.getInt(c.getColumnIndex("StoreID"));
			item.Address=c.getString(c.getColumnIndex("StoreAddress"));
			item.Phone=c.getString(c.getColumnIndex("Phone"));
			sheetItems.add(item);
		}
		c.close();
		return sheetItems;
	}
	/**
	 * Pages the valid sheets of one merchant, either for all users or only for the given creator,
	 * and fills each sheet's items. Returns null when there is no page or the page is empty.
	 */
	public List<MSReturnSheet> GetMSRsByUmerchant(long merchantID,String CreatedBy,boolean bAllUser,int pageIndex,int pageSize)
	{
		SearchType aSearch = getSearchInstance();
		PagerType aPager = new PagerType();
		aPager.PageIndex = pageIndex;
		aPager.PageSize = pageSize;
		if (bAllUser)
			aSearch.Condition = CommonUtils.formatTemplate("AND MerchantID={0} and IsValid='Y' ", merchantID);
		else
			aSearch.Condition = CommonUtils.formatTemplate("AND MerchantID={0} AND CreatedBy={1} and IsValid='Y' ", merchantID, sqlLiteral(CreatedBy));
		PagedList aPagedList = Query(aSearch, aPager);

		List<MSReturnSheet> sheets = null;
		if (aPagedList != null && aPagedList.ListData != null)
		{
			MSReturnSheet[] sheetArray = new MSReturnSheet[aPagedList.ListData.size()];
			sheets = Arrays.asList((MSReturnSheet[]) aPagedList.ListData.toArray(sheetArray));
			if(sheets!=null){
				if(sheets.size()>0){
					// All item queries run inside one transaction, on a connection opened once for
					// the whole page.
					super.open2();
					db.beginTransaction();
					for(MSReturnSheet s:sheets){
						s.SheetItemViews=initSheetItems(s);
					}
					db.setTransactionSuccessful();
					db.endTransaction();
					super.close();
				}else{
					sheets=null;
				}
			}
		}
		return sheets;
	}
	
	/**
	 * Only a sheet with IsValid='Y' is found. The connection is opened for initSheetItems even
	 * when no sheet matches.
	 */
	public MSReturnSheet GetSheetBySnum(String SNUM,long merchantID){
		MSReturnSheet sheet=Search(CommonUtils.formatTemplate(" AND SNUM={0} AND MerchantID={1} and IsValid='Y' ",sqlLiteral(SNUM), merchantID));
		super.open2();
		if(sheet!=null){
			sheet.SheetItemViews=initSheetItems(sheet);
		}
		super.close();
		return sheet;
	}

	public MSReturnSheet GetStoreByID(long sid,long merchantID)
	{
		return Search(CommonUtils.formatTemplate(" AND SID={0} AND MerchantID={1} and IsValid='Y' ", sid, merchantID));
	}


	@Override
	public BaseDataType SingleOrDefault(SearchType pSearchType) {
		return (MSReturnSheet) super.SingleOrDefault(pSearchType);
	}


	/**
	 * 删除记录
	 */
	public boolean delete(BaseDataType oType,boolean isLocal,String url,String data,long MerchantID,int lId,String tableName){
		boolean flag=true;
		if(isLocal){
			if(!super.Delete(oType)){
				flag=false;
			}
		}else{
			if(super.Delete(oType)){
				synchro sych=new synchro();
				sych.url=url;
				sych.data=data;
				sych.MerchantID=MerchantID;
				sych.lID=lId;
				sych.tableName=tableName;
				if(Insert(sych, false)==-1){
					flag=false;
				}
			}else{
				flag=false;
			}
		}
		return flag;
	}
	/**
	 * 删除
	 */
	public boolean delete(MSReturnSheet sheet,boolean isLocal,String url,String data,long MerchantID,int lId,String tableName){
		boolean flag=true;
		if(super.Delete(sheet)){
			if(!isLocal&&sheet.SID>0){
				synchro sych=new synchro();
				sych.url=url;
				sych.data=data;
				sych.MerchantID=MerchantID;
				sych.lID=lId;
				sych.tableName=tableName;
				if(Insert(sych, false)==-1){
					flag=false;
				}
			}else{
				if(sheet.SID<0){
				}else{
				}
			}
		}else{
			flag=false;
		}
		return flag;
	}

	/**
	 * Counts valid sheets with the same filter as GetMSRsByUmerchant.
	 */
	public int getCount(long merchantID,boolean bAllUser,String crateby){
		SearchType aSearch = new SearchType("MSReturnSheet");
		aSearch.SortBy = " Order by LSID DESC";
		if (bAllUser)
			aSearch.Condition = CommonUtils.formatTemplate("AND MerchantID={0} and IsValid='Y' ", merchantID);
		else
			aSearch.Condition = CommonUtils.formatTemplate("AND MerchantID={0} AND CreatedBy={1} and IsValid='Y' ", merchantID, sqlLiteral(crateby));
		return super.Count(aSearch);
	}

	private static String sqlLiteral(String value) {
		return DatabaseUtils.sqlEscapeString(String.valueOf(value));
	}
	@Override
	protected BaseDataType getObjectInstance() {
		return new MSReturnSheet();
	}

	/**
	 * data.SheetItems must hold at least one item, because the stock-in sheet takes its store from
	 * the first item; a null or empty list throws after the return sheet is inserted. Returns true
	 * once the return sheet row is inserted, whatever happens to the later inserts, and false when
	 * that insert returns -1.
	 */
	public boolean operDB(String action,HttpResultObject hro,MSReturnSheet data) {
		boolean flag=false;
		List<SID_SNUM> list=null;
		if(hro!=null&&hro.Result){
			MPurchaseSheetDB db=MPurchaseSheetDB.getInstance(context);
			String[] names={"MSReturnSheet","MFPaySheet","MStockInSheet"};
			// The code reads index 0 for the return sheet, 1 for the payment sheet and 2 for the
			// stock-in sheet, which matches the order of names.
			list=db.jsonStr(hro, names,true);
		}
		// All three entries are needed before any server numbers are used. With fewer entries, the
		// return sheet gets a local number built from the LSR- prefix and the saved user id. A
		// null first entry leaves SNUM and SID as they were.
		if(list!=null&&list.size()>2){
			if(list.get(0)!=null){
				data.SNUM=list.get(0).getSNUM();
				data.SID=list.get(0).getSID();
			}
		}else{
			data.SNUM=QueryCountForDate("MSReturnSheet", "LSR-"+AccountUtils.getSavedUserId(context));
		}
		List<MSReturnSheetItem> sheetItems=data.SheetItems;
		
		int insertRow=Insert(data);
		// Offline, or without a successful response, the insert is also queued. When BPartnerID is
		// 0, the local LBPartnerID is sent under M2BPartner. Exceptions from queuing are ignored.
		if(!NetworkUtils.isNetworkAvailable(context)||hro==null||!hro.Result){
			try{
				JSONObject json=new JSONObject();
				if(data.BPartnerID==0){
					json.put("M2BPartner", data.LBPartnerID);
				}
				doOperate(CommonUtils.generateUuid(), doinsert, "MSReturnSheet", json, data.LSID, data, istrue);
			}catch(Exception e){
			}
		}
		Log.i("_id", "_id "+insertRow);
		if(insertRow!=-1){
			int len=1;
			// Each item gets the new row id as its LSID and the sheet's SID, and ItemID is
			// numbered from 1, so three items become 1, 2 and 3. The queued JSON links each item
			// to its sheet, product and store by local id.
			for(MSReturnSheetItem item:sheetItems){
				item.LSID=insertRow;
				item.SID=data.SID;
				item.ItemID=len++;
				Insert(item);
				if(!NetworkUtils.isNetworkAvailable(context)||hro==null||!hro.Result){
					try{
						JSONObject json=new JSONObject();
						json.put("MSReturnSheet", item.LSID);
						json.put("M2Product", item.LProductID);
						json.put("M2Store", item.LStoreID);
						doOperate(CommonUtils.generateUuid(), doinsert, "MSReturnSheetItem", json, 0L, item, istrue);
					}catch(Exception e){
					}
				}
			}
			// the returned goods are booked back into stock
			int row;
			// The stock-in sheet refers back to the return sheet through REFSNUM and uses InType
			// S. Its number comes from list entry 2 or from a local LTI- number.
			MStockInSheet mStockInSheet=new MStockInSheet();
			if(list!=null&&list.size()>2){
				if(list.get(2)!=null){
					mStockInSheet.SNUM=list.get(2).getSNUM();
					mStockInSheet.SID=list.get(2).getSID();
				}
			}else{
				mStockInSheet.SNUM=QueryCountForDate("MStockInSheet", "LTI-"+AccountUtils.getSavedUserId(context));
			}
			mStockInSheet.SDAY=data.SDAY;
			mStockInSheet.InType="S";
			mStockInSheet.MerchantID=data.MerchantID;
			mStockInSheet.StoreID=sheetItems.get(0).StoreID;
			mStockInSheet.LStoreID=sheetItems.get(0).LStoreID;
			mStockInSheet.Remark=data.Remark;
			mStockInSheet.CreatedBy=data.CreatedBy;
			mStockInSheet.CreatedOn=data.CreatedOn;
			mStockInSheet.ModifiedBy=data.ModifiedBy;
			mStockInSheet.ModifiedOn=data.ModifiedOn;
			mStockInSheet.REFSNUM=data.SNUM;
			mStockInSheet.Status=data.Status;
			mStockInSheet.IsValid="Y";
			mStockInSheet.IsTpl=data.IsTpl;
			row=Insert(mStockInSheet);
			if(!NetworkUtils.isNetworkAvailable(context)||hro==null||!hro.Result){
				try{
					JSONObject json=new JSONObject();
					json.put("M2Store", mStockInSheet.LStoreID);
					doOperate(CommonUtils.generateUuid(), doinsert, "MStockInSheet", json, mStockInSheet.LSID, mStockInSheet, istrue);
				}catch(Exception e){
				}
			}
			if(row!=-1){
				len=1;
				for(MSReturnSheetItem item:sheetItems){
					MStockInSheetItem msi=new MStockInSheetItem();
					msi.LSID=row;
					msi.SID=mStockInSheet.SID;
					
					msi.ProductID=item.ProductID;
					msi.LProductID=item.LProductID;
					// The stock-in price is the item's PricePurchase, not its return Price. Both
					// price and quantity pass through roundTo2Decimals.
					msi.Price=Double.valueOf(CommonUtils.roundTo2Decimals(item.PricePurchase));
					msi.Quantity=Double.valueOf(CommonUtils.roundTo2Decimals(item.Quantity));
					msi.ItemID=len++;
					Insert(msi);
					if(!NetworkUtils.isNetworkAvailable(context)||hro==null||!hro.Result){
						try{
							JSONObject json=new JSONObject();
							json.put("MStockInSheet", msi.LSID);
							json.put("M2Product", msi.LProductID);
							doOperate(CommonUtils.generateUuid(), doinsert, "MStockInSheetItem", json, 0L, msi, istrue);
						}catch(Exception e){
						}
					}
				}
			}
			// payment sheet for the returned amount
			MFPaySheet aMFPaySheet =new MFPaySheet();
			// The payment sheet uses PType S and the return sheet's business partner. Its number
			// comes from list entry 1 or from a local LFP- number.
			if(list!=null&&list.size()>2){
				if(list.get(1)!=null){
					aMFPaySheet.SNUM=list.get(1).getSNUM();
					aMFPaySheet.SID=list.get(1).getSID();
				}
			}else{
				aMFPaySheet.SNUM=QueryCountForDate("MFPaySheet", "LFP-"+AccountUtils.getSavedUserId(context));
			}
			aMFPaySheet.MerchantID=data.MerchantID;
			aMFPaySheet.SDAY =data.SDAY;
			aMFPaySheet.PType="S";
			aMFPaySheet.Remark =data.Remark;
			aMFPaySheet.CreatedBy =data.CreatedBy;
			aMFPaySheet.CreatedOn =data.CreatedOn;
			aMFPaySheet.ModifiedBy =data.ModifiedBy;
			aMFPaySheet.ModifiedOn =data.ModifiedOn;
			aMFPaySheet.REFSNUM=data.SNUM;
			aMFPaySheet.Status =data.Status;
			aMFPaySheet.IsValid ="Y";
			aMFPaySheet.IsTpl =data.IsTpl;
			aMFPaySheet.BPartnerID =data.BPartnerID;
			aMFPaySheet.LBPartnerID =data.LBPartnerID;
			row=Insert(aMFPaySheet);
			if(!NetworkUtils.isNetworkAvailable(context)||hro==null||!hro.Result){
				try{
					JSONObject json=new JSONObject();
					if(aMFPaySheet.BPartnerID==0){
						json.put("M2BPartner", aMFPaySheet.LBPartnerID);
					}
					doOperate(CommonUtils.generateUuid(), doinsert, "MFPaySheet", json, aMFPaySheet.LSID, aMFPaySheet, istrue);
				}catch(Exception e){
				}
			}
			if(row!=-1){
				// A single payment item with ItemID 1 carries the sheet's AMTAcc and AMTAct,
				// rounded, and refers to the return sheet's SNUM.
				MFPaySheetItem aMFPaySheetItem =new MFPaySheetItem();
				aMFPaySheetItem.LSID=row;
				aMFPaySheetItem.SID=aMFPaySheet.SID;
				aMFPaySheetItem.REFSNUM =data.SNUM;
				aMFPaySheetItem.AMTAcc =Double.valueOf(CommonUtils.roundTo2Decimals(data.AMTAcc));
				aMFPaySheetItem.AMTAct =Double.valueOf(CommonUtils.roundTo2Decimals(data.AMTAct));
				aMFPaySheetItem.ItemID =1L;
				Insert(aMFPaySheetItem);
				if(!NetworkUtils.isNetworkAvailable(context)||hro==null||!hro.Result){
					try{
						JSONObject json=new JSONObject();
						json.put("MFPaySheet", aMFPaySheetItem.LSID);
						doOperate(CommonUtils.generateUuid(), doinsert, "MFPaySheetItem", json, 0L, aMFPaySheetItem, istrue);
					}catch(Exception e){
					}
				}
			}
			flag=true;
		}
		return flag;
	}
	@Override
	protected void populate(Cursor pCursor, BaseDataType pObject) {
		MSReturnSheet aMSReturnSheet =(MSReturnSheet)pObject;
		aMSReturnSheet.LSID=pCursor.getInt(pCursor.getColumnIndex("LSID"));
		aMSReturnSheet.SID=pCursor.getInt(pCursor.getColumnIndex("SID"));
		aMSReturnSheet.SNUM=pCursor.getString(pCursor.getColumnIndex("SNUM"));
		aMSReturnSheet.SDAY=pCursor.getString(pCursor.getColumnIndex("SDAY"));
		aMSReturnSheet.BUContact=pCursor.getString(pCursor.getColumnIndex("BUContact"));
		aMSReturnSheet.AMTAcc=pCursor.getDouble(pCursor.getColumnIndex("AMTAcc"));
		aMSReturnSheet.AMTAct=pCursor.getDouble(pCursor.getColumnIndex("AMTAct"));
		aMSReturnSheet.Remark=pCursor.getString(pCursor.getColumnIndex("Remark"));
		aMSReturnSheet.MerchantID =pCursor.getInt(pCursor.getColumnIndex("MerchantID"));
		aMSReturnSheet.CreatedOn=pCursor.getString(pCursor.getColumnIndex("CreatedOn"));
		aMSReturnSheet.CreatedBy=pCursor.getString(pCursor.getColumnIndex("CreatedBy"));
		aMSReturnSheet.ModifiedOn=pCursor.getString(pCursor.getColumnIndex("ModifiedOn"));
		aMSReturnSheet.ModifiedBy=pCursor.getString(pCursor.getColumnIndex("ModifiedBy"));
		aMSReturnSheet.BPartnerID =pCursor.getInt(pCursor.getColumnIndex("BPartnerID"));
		aMSReturnSheet.LBPartnerID =pCursor.getInt(pCursor.getColumnIndex("LBPartnerID"));
		aMSReturnSheet.Status =pCursor.getString(pCursor.getColumnIndex("Status"));
		// IsTpl is not read from the row, so every loaded sheet has it set to false.
		aMSReturnSheet.IsTpl=false;
	}

}
