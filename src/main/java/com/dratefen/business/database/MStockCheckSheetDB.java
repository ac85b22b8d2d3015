/*
 * Stores stock-check sheets and their items in the local SQLite store, and creates matching
 * stock-in or stock-out sheets from them. Reads go through BaseDB's Query, Count and
 * SingleOrDefault on the MStockCheckSheet table, with populate mapping each row. List reads then
 * attach items from MStockCheckSheetItemView while open2 holds the database open. operDB saves a
 * new check sheet, taking SNUM and SID from the HttpResultObject when present, and records each
 * insert through doOperate when the network is down or the server call failed.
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
import com.dratefen.business.data.MStockCheckSheet;
import com.dratefen.business.data.MStockCheckSheetItem;
import com.dratefen.business.data.MStockInSheet;
import com.dratefen.business.data.MStockInSheetItem;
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

public class MStockCheckSheetDB extends BaseDB {
	private static MStockCheckSheetDB instance;

	private MStockCheckSheetDB(Context context) {
		super(context);
	}
	/**
	 * Each call creates a new instance and stores it in the static field before returning it.
	 */
	public static MStockCheckSheetDB getInstance(Context context){
		synchronized(MStockCheckSheetDB.class){
		    instance = new MStockCheckSheetDB(context);
		  return instance;
		}
	   
	}
	private SearchType getSearchInstance(){
		SearchType searchType = new SearchType("MStockCheckSheet");   
		searchType.SortBy = " Order by LSID DESC";  
		
		return searchType;
	}
	
	
	private MStockCheckSheet Search(String condition){
		
		SearchType searchType = getSearchInstance();
		searchType.Condition = condition;
		return (MStockCheckSheet)  SingleOrDefault(searchType);
		 
	}
	 
	
	/**
	 * Loads one sheet's items from the view using db directly, so the caller must already have
	 * opened it; GetLocalData and GetMcsByUmerchant wrap their loops in open2 and close. With SID
	 * above 0, rows matching either SID or LSID are taken; otherwise only LSID is used, e.g. SID 0
	 * and LSID 7 gives where LSID=7.
	 */
	private List<MStockCheckSheetItem> initSheetItems(MStockCheckSheet mStockCheckSheet){
		
		long lsid=mStockCheckSheet.LSID;
		long sid=mStockCheckSheet.getSID();
		String sql;
		List<MStockCheckSheetItem>  mStockCheckSheetItems=new ArrayList<MStockCheckSheetItem>();
		if (sid > 0) {
		
		
			 sql =  CommonUtils.formatTemplate("select * from MStockCheckSheetItemView where SID={0} or LSID={1}",sid,lsid);
			 System.out.println("A1 : " + sql);
		}
		else {
		
		
			 sql =  CommonUtils.formatTemplate("select * from MStockCheckSheetItemView where LSID={0}",lsid);
			 System.out.println("A2 : " + sql);
		}
		Cursor cur = db.rawQuery(sql, null);
		while (cur.moveToNext())
		{
			MStockCheckSheetItem stockCheckSheetItem=new MStockCheckSheetItem();
			stockCheckSheetItem.setProductName(cur.getString(cur.getColumnIndex("ProductName")));
			stockCheckSheetItem.setDIFF(cur.getDouble(cur.getColumnIndex("DIFF")));
			stockCheckSheetItem.Price=cur.getDouble(cur.getColumnIndex("PriceCost"));
			stockCheckSheetItem.setCTypeName(cur.getString(cur.getColumnIndex("CTypeName")));
			stockCheckSheetItem.setCType(cur.getString(cur.getColumnIndex("CType")));
			stockCheckSheetItem.setStoreName(cur.getString(cur.getColumnIndex("StoreName")));
			stockCheckSheetItem.ItemID=cur.getInt(cur.getColumnIndex("ItemID"));
			stockCheckSheetItem.QuantityAcc=cur.getDouble(cur.getColumnIndex("QuantityAcc"));
			stockCheckSheetItem.QuantityAct=cur.getDouble(cur.getColumnIndex("QuantityAct"));
			stockCheckSheetItem.ProductID=cur.getInt(cur.getColumnIndex("ProductID"));
			mStockCheckSheetItems.add(stockCheckSheetItem);

		}
		cur.close();
		return mStockCheckSheetItems;
	}

	/**
	 * Returns up to 500 valid sheets whose SID is still 0, for the merchant and, unless isAllUser,
	 * for createby only. Each sheet gets its items through setSheetItems. Returns null when the
	 * query gives no list.
	 */
	public List<MStockCheckSheet> GetLocalData(long umerchant , String createby ,boolean isAllUser){

		SearchType searchType = getSearchInstance();


		PagerType pagerType = new PagerType();
		pagerType.PageIndex = 1;
		pagerType.PageSize = 500;
		if(isAllUser) {
			searchType.Condition = CommonUtils.formatTemplate("AND MerchantID={0} and SID=0 and IsValid='Y' ", umerchant);
		}else {
			searchType.Condition = CommonUtils.formatTemplate("AND MerchantID={0} AND CreatedBy={1} and SID=0 and IsValid='Y' ", umerchant, quoteText(createby));
		}
		PagedList list = super.Query(searchType, pagerType);
		List<MStockCheckSheet> listData = null;
		if(list!=null && list.ListData!=null){
			listData  =Arrays.asList((MStockCheckSheet[]) list.ListData.toArray(new MStockCheckSheet[list.ListData.size()]));
			if (listData!=null&&listData.size()>0)
			{
				// One open2 before the loop serves every item query, because initSheetItems does
				// not open the database itself.
				super.open2();
				for (MStockCheckSheet mStockCheckSheet:listData)
				{
					mStockCheckSheet.setSheetItems(initSheetItems(mStockCheckSheet));
				}
				super.close();
			}

		}

		return listData;
	}
	/**
	 * Paged variant that does not filter on SID, so sheets that have a server SID are included.
	 * Items go to setSheetItemViews rather than setSheetItems.
	 */
	public List<MStockCheckSheet> GetMcsByUmerchant(long umerchant ,String createby  ,boolean isAllUser,int pageIndex ,int pageSize)
	{
		SearchType searchType = getSearchInstance();
		PagerType pagerType = new PagerType();
		pagerType.PageIndex = pageIndex;
		pagerType.PageSize = pageSize;
		if(isAllUser) {
			searchType.Condition = CommonUtils.formatTemplate("AND MerchantID={0} and IsValid='Y' ", umerchant);
		}else {
			searchType.Condition = CommonUtils.formatTemplate("AND MerchantID={0} AND CreatedBy={1} and IsValid='Y' ", umerchant, quoteText(createby));
		}
		PagedList list = super.Query(searchType, pagerType);
		List<MStockCheckSheet> listData = null;
		if(list!=null && list.ListData!=null){
			listData  =Arrays.asList((MStockCheckSheet[]) list.ListData.toArray(new MStockCheckSheet[list.ListData.size()]));
			if (listData!=null&&listData.size()>0)
			{
				super.open2();
				for (MStockCheckSheet mStockCheckSheet:listData)
				{
					mStockCheckSheet.setSheetItemViews(initSheetItems(mStockCheckSheet));
				}
				super.close();
			}

		}
		return listData;
	}
	/**
	 * Finds the valid sheet with SID id for the merchant.
	 */
	public MStockCheckSheet GetStoreByID(long id,long  umerchant){
		String condition = CommonUtils.formatTemplate(" AND SID={0} AND MerchantID={1} and IsValid='Y' ",id,umerchant);
		return Search(condition);
	}

	 
	 

	/**
	 * Quotes and escapes text for the CreatedBy condition; null becomes the quoted text null.
	 */
	private static String quoteText(String value) {
		return DatabaseUtils.sqlEscapeString(String.valueOf(value));
	}

	@Override
	protected BaseDataType getObjectInstance() {
		
		return new MStockCheckSheet();
	}

	/**
	 * Every loaded sheet gets IsTpl false, whatever the row holds.
	 */
	@Override
	protected void populate(Cursor cs, BaseDataType obj) {
		MStockCheckSheet item = (MStockCheckSheet) obj;
		item.SNUM = cs.getString(cs.getColumnIndex("SNUM"));
		item.SDAY  = cs.getString(cs.getColumnIndex("SDAY"));
		item.Remark  =cs.getString(cs.getColumnIndex("Remark"));
		item.LSID=cs.getInt(cs.getColumnIndex("LSID"));
		item.SID = cs.getInt(cs.getColumnIndex("SID"));
		item.CreatedOn = cs.getString(cs.getColumnIndex("CreatedOn"));
		item.MerchantID=cs.getInt(cs.getColumnIndex("MerchantID"));
		item.CreatedOn=cs.getString(cs.getColumnIndex("CreatedOn"));
		item.CreatedBy=cs.getString(cs.getColumnIndex("CreatedBy"));
		item.ModifiedOn=cs.getString(cs.getColumnIndex("ModifiedOn"));
		item.ModifiedBy=cs.getString(cs.getColumnIndex("ModifiedBy"));
		item.Status=cs.getString(cs.getColumnIndex("Status")); 
		item.StoreID=cs.getInt(cs.getColumnIndex("StoreID"));
		item.IsTpl=false;
		 
		 
	}
	@Override
	public BaseDataType SingleOrDefault(SearchType type) {
		return (MStockCheckSheet) super.SingleOrDefault(type);
	}
	/**
	 * Counts rows under the same conditions as GetMcsByUmerchant, giving the total for that
	 * paging.
	 */
	public int getCount(long umerchant,boolean isAllUser,String  creatby){

		SearchType searchType = new SearchType("MStockCheckSheet");
		searchType.SortBy = " Order by LSID DESC";
		if(isAllUser) {
			searchType.Condition = CommonUtils.formatTemplate("AND MerchantID={0} and IsValid='Y' ", umerchant);
		}else {
			searchType.Condition = CommonUtils.formatTemplate("AND MerchantID={0} AND CreatedBy={1} and IsValid='Y' ", umerchant,quoteText(creatby));
		}

		return super.Count(searchType);
	}
	/**
	 * The local delete runs first, and the remaining steps run only if it succeeded; otherwise
	 * false is returned.
	 */
	public boolean delete(MStockCheckSheet obj ,boolean isOnline, String url, String json,long userId,int lid,String table){
		boolean isSuccess = true;
		isSuccess = super.Delete(obj);
		if (isSuccess) {
			// A delete operation with empty parameters is recorded when the network is down, the
			// caller is offline, or the sheet has no SID above 0. Exceptions from recording are
			// swallowed.
			if (!NetworkUtils.isNetworkAvailable(context) || !isOnline || obj.SID<=0)
			{

				try {
					JSONObject parameters = new JSONObject();
					doOperate(CommonUtils.getCurrentDateTime(), dodelete, "MStockCheckSheet", parameters, obj.LSID, obj, istrue);
				} catch (Exception e) {
				}


			}


			// Only an offline delete of a sheet with SID above 0 inserts a synchro row, and the
			// result then depends on that insert. Every other path returns true after the local
			// delete.
			if (isOnline==false&&obj.SID>0) {
				synchro data = new synchro();
				data.url = url;
				data.data = json;
				data.MerchantID = userId;
				data.lID =lid;
				data.tableName = table;
				isSuccess = (Insert(data) != -1 ? true : false);
			}
			else {
				isSuccess=true;
			}
		}

		return isSuccess;
	}
	/**
	 * Precondition: the sheet holds at least one item, because the first item is read before any
	 * other step.
	 */
	public  boolean operDB(String func, HttpResultObject  result,MStockCheckSheet  mStockCheckSheet ){
		List<SID_SNUM> list=null;
		List<MStockCheckSheetItem> mStockCheckSheetItems=mStockCheckSheet.getSheetItems();

		// The first item alone decides which sheet pair is read from the server result.
		// QuantityAct 12 against QuantityAcc 10 gives diff 2 and the check/in-sheet pair, while 8
		// against 10 gives -2 and the check/out-sheet pair.
		double diff=mStockCheckSheetItems.get(0).QuantityAct- mStockCheckSheetItems.get(0).QuantityAcc;
		if (diff>=0) //证明盘点“盘”
		{

			if ((result!=null)&&(result.Result))
			{

				MPurchaseSheetDB in=MPurchaseSheetDB.getInstance(context);
				list=in.jsonStr(result,new String[]{"MStockCheckSheet","MStockInSheet"},true);
			}

		}
		else
		{
			if (diff<0&&(result!=null)&&(result.Result))
			{
				MPurchaseSheetDB in=MPurchaseSheetDB.getInstance(context);

				list=in.jsonStr(result,new String[]{"MStockCheckSheet","MStockOutSheet"},true);


			}
		}

		// With at least two parsed entries, entry 0 supplies the check sheet's SNUM and SID.
		// Otherwise QueryCountForDate generates SNUM locally and SID keeps its value.
		if (list!=null&&list.size()>1)
		{
			if (list.get(0)!=null)
			{
				mStockCheckSheet.SNUM=list.get(0).getSNUM();
				mStockCheckSheet.SID=list.get(0).getSID();
			}
		}
		else
		{
			mStockCheckSheet.SNUM=QueryCountForDate("MStockCheckSheet", "LTC-"+ AccountUtils.getSavedUserId(context));
		}

		// Insert returns the new local row id, or -1 on failure. On -1 no items or derived sheets
		// are written, and the method returns false.
		int id =Insert(mStockCheckSheet);

		// When the network is down or the server call did not succeed, the insert is recorded
		// through doOperate with LStoreID as a parameter. The same test guards each later insert.
		if ((!NetworkUtils.isNetworkAvailable(context)) || ((result==null)||(!result.Result)))
		{
			try
			{
				JSONObject parameters=new JSONObject();
				parameters.put("M2Store",mStockCheckSheet.LStoreID);
				doOperate(CommonUtils.getCurrentDateTime(),doinsert,"MStockCheckSheet",parameters,mStockCheckSheet.LSID,mStockCheckSheet,istrue);
			}catch (Exception e)
			{
			}

		}
		// Items are numbered 1, 2, 3 and so on in list order, and each is linked to the new local
		// id and the sheet's SID.
		int item=1;
		Log.i("_id", "_id "+id);
		if (id!=-1)
		{
			for (MStockCheckSheetItem mStockCheckSheetItem : mStockCheckSheetItems)
			{
				// CType is P when the actual quantity is at least the book quantity, and L when it
				// is below.
				if (mStockCheckSheetItem.QuantityAct-mStockCheckSheetItem.QuantityAcc>=0)
				{
					mStockCheckSheetItem.CType="P";
				}
				else
				{
					mStockCheckSheetItem.CType="L";
				}
				mStockCheckSheetItem.LSID=id;
				mStockCheckSheetItem.SID=mStockCheckSheet.SID;
				mStockCheckSheetItem.ItemID= item;
				item++;
				Insert(mStockCheckSheetItem);
				if ((!NetworkUtils.isNetworkAvailable(context)) || ((result==null)||(!result.Result)))
				{
					try
					{
						JSONObject parameters=new JSONObject();
						parameters.put("MStockCheckSheet",mStockCheckSheetItem.LSID);
						parameters.put("M2Product",mStockCheckSheetItem.LProductID);
						doOperate(CommonUtils.getCurrentDateTime(),doinsert,"MStockCheckSheetItem",parameters,0,mStockCheckSheetItem,istrue);
					}catch (Exception e)
					{
					}

				}
			}
			// A second pass creates one derived sheet per item, each holding a single line with
			// ItemID 1. A surplus or zero difference gives an in-sheet, and a shortage gives an
			// out-sheet.
			for (MStockCheckSheetItem mStockCheckSheetItem : mStockCheckSheetItems)
			{

				if (mStockCheckSheetItem.QuantityAct-mStockCheckSheetItem.QuantityAcc>=0)
				{

					MStockInSheet mStockInSheet=new MStockInSheet();

					int inSheetLSID=0;
					// When the server result has a second entry, every derived sheet takes its
					// SNUM and SID, so several items share them. Otherwise a local number is
					// generated for each sheet.
					if (list!=null&&list.size()>1)
					{
						if (list.get(1)!=null)
						{
							mStockInSheet.SNUM=list.get(1).getSNUM();
							mStockInSheet.SID=list.get(1).getSID();
						}
					}
					else
					{
						mStockInSheet.SNUM=QueryCountForDate("MStockInSheet", "LTI-"+AccountUtils.getSavedUserId(context));
					}
					mStockInSheet.SDAY=mStockCheckSheet.SDAY;
					mStockInSheet.InType="C";
					mStockInSheet.MerchantID=mStockCheckSheet.MerchantID;
					mStockInSheet.Remark=mStockCheckSheet.Remark;
					mStockInSheet.CreatedBy=mStockCheckSheet.CreatedBy;
					mStockInSheet.CreatedOn=mStockCheckSheet.CreatedOn;
					mStockInSheet.ModifiedBy=mStockCheckSheet.ModifiedBy;
					mStockInSheet.ModifiedOn=mStockCheckSheet.ModifiedOn;
					mStockInSheet.StoreID=mStockCheckSheet.StoreID;
					mStockInSheet.LStoreID=mStockCheckSheet.LStoreID;
					// REFSNUM links the derived sheet to the check sheet's SNUM set above.
					mStockInSheet.REFSNUM=mStockCheckSheet.SNUM;
					mStockInSheet.Status=mStockCheckSheet.Status;
					mStockInSheet.IsValid=mStockCheckSheet.IsValid;
					mStockInSheet.IsTpl = mStockCheckSheet.IsTpl;
					inSheetLSID=Insert(mStockInSheet);

					if ((!NetworkUtils.isNetworkAvailable(context)) || ((result==null)||(!result.Result)))
					{
						try
						{
							JSONObject parameters=new JSONObject();
							parameters.put("M2Store",mStockInSheet.LStoreID);
							doOperate(CommonUtils.getCurrentDateTime(),doinsert,"MStockInSheet",parameters,mStockInSheet.LSID,mStockInSheet,istrue);
						}catch (Exception e)
						{
						}
					}
						if (inSheetLSID!=-1)
						{
							MStockInSheetItem  mStockInSheetItem=new MStockInSheetItem();
							mStockInSheetItem.LSID=inSheetLSID;
							mStockInSheetItem.SID=mStockInSheet.SID;
							mStockInSheetItem.ProductID=mStockCheckSheetItem.ProductID;
							mStockInSheetItem.LProductID=mStockCheckSheetItem.LProductID;
							mStockInSheetItem.Price=mStockCheckSheetItem.Price;
							// The quantity is the surplus, e.g. actual 12 minus book 10 gives 2. A
							// zero difference gives an in-sheet line of 0.
							mStockInSheetItem.Quantity=mStockCheckSheetItem.QuantityAct - mStockCheckSheetItem.QuantityAcc;
							mStockInSheetItem.ItemID=1L;
							Insert(mStockInSheetItem);
							if ((!NetworkUtils.isNetworkAvailable(context)) || ((result==null)||(!result.Result)))
							{
								try
								{
									JSONObject parameters=new JSONObject();
									parameters.put("MStockInSheet",mStockInSheetItem.LSID);
									parameters.put("M2Product",mStockInSheetItem.LProductID);
									doOperate(CommonUtils.getCurrentDateTime(),doinsert,"MStockInSheetItem",parameters,0,mStockInSheetItem,istrue);
								}catch (Exception e)
								{
								}
							}
						}

				}
				else
				{

					MStockOutSheet mStockOutSheet=new MStockOutSheet();
					int outSheetLSID=0;
					if (list!=null&&list.size()>1)
					{
						if (list.get(1)!=null)
						{
							mStockOutSheet.SNUM=list.get(1).getSNUM();
							mStockOutSheet.SID=list.get(1).getSID();
						}
					}
					else
					{
						mStockOutSheet.SNUM=QueryCountForDate("MStockOutSheet", "ATO");
					}
					mStockOutSheet.SDAY=mStockCheckSheet.SDAY;
					mStockOutSheet.OutType="C";
					mStockOutSheet.MerchantID=mStockCheckSheet.MerchantID;
					mStockOutSheet.Remark=mStockCheckSheet.Remark;
					mStockOutSheet.CreatedBy=mStockCheckSheet.CreatedBy;
					mStockOutSheet.CreatedOn=mStockCheckSheet.CreatedOn;
					mStockOutSheet.ModifiedBy=mStockCheckSheet.ModifiedBy;
					mStockOutSheet.ModifiedOn=mStockCheckSheet.ModifiedOn;
					mStockOutSheet.StoreID=mStockCheckSheet.StoreID;
					mStockOutSheet.LStoreID=mStockCheckSheet.LStoreID;
					mStockOutSheet.REFSNUM=mStockCheckSheet.SNUM;
					mStockOutSheet.Status=mStockCheckSheet.Status;
					mStockOutSheet.IsValid=mStockCheckSheet.IsValid;
					mStockOutSheet.IsTpl = mStockCheckSheet.IsTpl;
					outSheetLSID=Insert(mStockOutSheet);
					if ((!NetworkUtils.isNetworkAvailable(context)) || ((result==null)||(!result.Result)))
					{
						try
						{
							JSONObject parameters=new JSONObject();
							parameters.put("M2Store",mStockOutSheet.LStoreID);
							doOperate(CommonUtils.getCurrentDateTime(),doinsert,"MStockOutSheet",parameters,mStockOutSheet.LSID,mStockOutSheet,istrue);
						}catch (Exception e)
						{
						}

					}
					if (outSheetLSID!=-1)
					{
						MStockOutSheetItem  mStockOutSheetItem=new MStockOutSheetItem();
						mStockOutSheetItem.LSID=outSheetLSID;
						mStockOutSheetItem.SID=mStockOutSheet.SID;
						mStockOutSheetItem.ProductID=mStockCheckSheetItem.ProductID;
						mStockOutSheetItem.LProductID=mStockCheckSheetItem.LProductID;
						mStockOutSheetItem.Price=mStockCheckSheetItem.Price;
						// Subtracting in this order keeps the quantity positive, e.g. book 10
						// minus actual 7 gives 3.
						mStockOutSheetItem.Quantity=mStockCheckSheetItem.QuantityAcc - mStockCheckSheetItem.QuantityAct;
						mStockOutSheetItem.ItemID=1L;
						Insert(mStockOutSheetItem);
						if ((!NetworkUtils.isNetworkAvailable(context)) || ((result==null)||(!result.Result)))
						{
							try
							{
								JSONObject parameters=new JSONObject();
								parameters.put("M2Product",mStockOutSheetItem.LProductID);
								parameters.put("MStockOutSheet",mStockOutSheetItem.LSID);
								doOperate(CommonUtils.getCurrentDateTime(),doinsert,"MStockOutSheetItem",parameters,0,mStockOutSheetItem,istrue);
							}catch (Exception e)
							{
							}
						}
					}

				}

			}

			// True means the check sheet row was inserted. Failed item or derived-sheet inserts do
			// not change the result.
			return true;
		}
		return false;
	}
	

}
