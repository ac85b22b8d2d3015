/*
 * Keeps stock transfer sheets in the local database. When a sheet is saved, it also writes a
 * stock-in sheet for the destination store and a stock-out sheet for the source store for every
 * transfer item. operDB takes sheet numbers and server ids from a successful server reply that
 * holds at least three results, and builds local numbers otherwise. Each insert is also queued
 * through doOperate when the device is offline or the reply failed. The list methods page through
 * a merchant's valid sheets, optionally only one creator's, and attach item rows read while the
 * database is open. delete removes a sheet and may record a synchro row.
 */
package com.dratefen.business.database;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import com.dratefen.business.common.HttpResultObject;
import com.dratefen.business.common.PagedList;
import com.dratefen.business.common.PagerType;
import com.dratefen.business.common.SearchType;
import com.dratefen.business.data.BaseDataType;
import com.dratefen.business.data.MStockInSheet;
import com.dratefen.business.data.MStockInSheetItem;
import com.dratefen.business.data.MStockOutSheet;
import com.dratefen.business.data.MStockOutSheetItem;
import com.dratefen.business.data.MStockTransferSheet;
import com.dratefen.business.data.MStockTransferSheetItem;
import com.dratefen.business.data.SID_SNUM;
import com.dratefen.business.data.synchro;
import com.dratefen.utils.AccountUtils;
import com.dratefen.utils.NetworkUtils;
import com.dratefen.utils.CommonUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

public class MStockTransferSheetDB extends BaseDB{

	/**
	 * Overwritten by every getInstance call.
	 */
	private static MStockTransferSheetDB instance=null;
	private  MStockTransferSheetDB(Context ct){
		super(ct);
	}

	/**
	 * Builds a new object on each call instead of reusing instance, so each caller gets one bound
	 * to the context it passed.
	 */
	public static MStockTransferSheetDB getInstance(Context ct) {
	    synchronized (MStockTransferSheetDB.class) {
	        instance = new MStockTransferSheetDB(ct);
	        return instance;
	    }
	}


	/**
	 * Returns the first valid sheet with this server SID in the merchant, newest local id first,
	 * as SingleOrDefault resolves it.
	 */
	public MStockTransferSheet GetStoreByID(long id,long merchantID)
	{  
		return Search(CommonUtils.formatTemplate(" AND SID={0} AND MerchantID={1} and IsValid='Y' ",id,merchantID));
	}

	private MStockTransferSheet Search(String condition) {
		SearchType search = this.getSearchInstance();
		search.Condition = condition;
		return (MStockTransferSheet)this.SingleOrDefault(search);  
	}

	/**
	 * Shared by the single-row lookup and the paged list, so both sort by local id, newest first.
	 */
	private SearchType getSearchInstance() {
		SearchType search = new SearchType("MStockTransferSheet");
		search.SortBy = " Order by LSID DESC";
		return search;
	}



	@Override
	public BaseDataType SingleOrDefault(SearchType search) {
		return (MStockTransferSheet)super.SingleOrDefault(search);
	}

	/**
	 * Copies one row into a sheet. The local store ids LFromStoreID and LToStoreID are not read,
	 * so sheets loaded here carry only server store ids. IsTpl is set to false instead of being
	 * read from the row.
	 */
	@Override
	protected void populate(Cursor cursor, BaseDataType destObject) {
		 MStockTransferSheet it = (MStockTransferSheet)destObject;
		 it.SNUM=cursor.getString(cursor.getColumnIndex("SNUM"));
		 it.SDAY=cursor.getString(cursor.getColumnIndex("SDAY"));
		 it.Remark=cursor.getString(cursor.getColumnIndex("Remark"));
		 it.LSID=cursor.getInt(cursor.getColumnIndex("LSID"));
		 it.SID=cursor.getInt(cursor.getColumnIndex("SID"));
		 it.MerchantID=cursor.getInt(cursor.getColumnIndex("MerchantID"));
		 it.SDAY = cursor.getString(cursor.getColumnIndex("SDAY"));
		 it.CreatedOn = cursor.getString(cursor.getColumnIndex("CreatedOn"));
		 it.CreatedBy = cursor.getString(cursor.getColumnIndex("CreatedBy"));
		 it.ModifiedOn = cursor.getString(cursor.getColumnIndex("ModifiedOn"));
		 it.ModifiedBy = cursor.getString(cursor.getColumnIndex("ModifiedBy"));
		 it.Status = cursor.getString(cursor.getColumnIndex("Status"));
		 it.FromStoreID = cursor.getInt(cursor.getColumnIndex("FromStoreID"));
		 it.ToStoreID = cursor.getInt(cursor.getColumnIndex("ToStoreID"));
		 it.IsTpl=false;
	}

	/**
	 * Returns true only when the transfer header insert gave a row id other than -1; the results
	 * of the item, stock-in and stock-out inserts do not change the return value. operType is not
	 * read.
	 */
	public boolean operDB(String operType,HttpResultObject httpObject,MStockTransferSheet data)
	{
		
		List<SID_SNUM> results=null;
		// Only a successful reply is parsed. The three table names ask for one SID/SNUM pair per
		// table, in this order: transfer, stock-in, stock-out.
		if(httpObject!=null&&httpObject.Result)
		{
			MPurchaseSheetDB db=MPurchaseSheetDB.getInstance(context);
			results=db.jsonStr(httpObject, new String[]{"MStockTransferSheet","MStockInSheet","MStockOutSheet"},true);
		}
		// Server numbers are used only when at least three results came back. If result 0 is null,
		// SNUM and SID keep their earlier values. With fewer results, SID is left as it is and
		// only a local number is made.
		if(results!=null&&results.size()>2)
		{
			if(results.get(0)!=null)
			{
				data.SNUM=results.get(0).getSNUM();
				data.SID=results.get(0).getSID();
			}
		} else
		{
			// Local number built by QueryCountForDate from the table name and the prefix "LTT-"
			// plus the saved user id.
			data.SNUM=this.QueryCountForDate("MStockTransferSheet", "LTT-"+AccountUtils.getSavedUserId(context));
		}
		// Items are taken before the header insert so they can be linked to the header's new local
		// row id.
		List<MStockTransferSheetItem> items =data.getSheetItems();
		// Insert gives the new local row id, or -1 on failure; this decides whether items are
		// written and what the method returns.
		int _ID = Insert(data);
		
		// Queues the header for later sync when offline, when there was no reply, or when the
		// reply reported failure; the same test guards each queue step below. A successful online
		// save is not queued.
		if (!NetworkUtils.isNetworkAvailable(context)||(httpObject == null || httpObject!= null&& !httpObject.Result))//失败时保存
		{
			try{
				JSONObject obj = new JSONObject();
				obj.put("M2Store", data.LFromStoreID);
				obj.put("M2Store", data.LToStoreID);
				this.doOperate(CommonUtils.getCurrentDateTime(), doinsert, "MStockTransferSheet",obj,data.LSID,data,istrue);
			}catch(Exception e){}
		}
		Log.i("_id", "_id "+_ID);
		if(_ID!=-1)
		{   int j=1;
			for(MStockTransferSheetItem it:items){
				
				it.LSID=_ID;
				it.SID = data.SID;
				it.ItemID=j;
				j++;
				
				Insert(it);	
				// Each queued item record links to its parent's local id and to the local product
				// id.
				if (!NetworkUtils.isNetworkAvailable(context)||(httpObject == null || httpObject!= null&& !httpObject.Result))
		        {
		            try{
		                    JSONObject obj = new JSONObject();
		                    obj.put("MStockTransferSheet",it.LSID);
		                    obj.put("M2Product",it.LProductID);
		                                
		            		this.doOperate(CommonUtils.getCurrentDateTime(), doinsert,  "MStockTransferSheetItem",obj,0,it,istrue);
		                }catch(Exception e){
	        
		            }
		        }
			}
			// Makes one stock-in and one stock-out sheet per transfer item, each with a single
			// line, so a transfer of three products yields three of each. With server results,
			// every such sheet reuses the same SNUM/SID from results 1 and 2.
			for(MStockTransferSheetItem it:items){
				//账务录入	
				MStockInSheet sheet=new MStockInSheet();
				if(results!=null&&results.size()>2)
				{
						if(results.get(1)!=null)
						{
							sheet.SNUM=results.get(1).getSNUM();
							sheet.SID=results.get(1).getSID();
						}
				} else
				{
					// Without server results, a new local number is asked for on each pass, one
					// per stock-in sheet.
					sheet.SNUM=this.QueryCountForDate("MStockInSheet", "LTI-"+AccountUtils.getSavedUserId(context));
				}
				sheet.SDAY = data.SDAY;
				// "T" marks the stock-in as a transfer-in entry.
				sheet.InType = "T";//账务录入类型 调拨入库
				sheet.MerchantID = data.MerchantID;
				sheet.Remark = data.Remark;
				sheet.CreatedBy = data.CreatedBy;
				sheet.CreatedOn = data.CreatedOn;
				sheet.ModifiedBy = data.ModifiedBy;
				sheet.ModifiedOn = data.ModifiedOn;
				// Goods arrive at the destination store, so both its server and local ids are
				// used; REFSNUM ties the sheet back to the transfer's SNUM set above.
				sheet.StoreID = data.ToStoreID;
				sheet.LStoreID = data.LToStoreID;
				sheet.REFSNUM = data.SNUM;
				sheet.Status = data.Status;
				sheet.IsValid = "Y";
				sheet.IsTpl=data.IsTpl;
				// -1 here skips the stock-in line but not the stock-out sheet that follows.
				int sheet_id= Insert(sheet);
				 if (!NetworkUtils.isNetworkAvailable(context)||(httpObject == null || httpObject!= null&& !httpObject.Result))
		         {
		            try{
		                    JSONObject obj = new JSONObject();
		                    obj.put("M2Store",sheet.LStoreID);
		                    this.doOperate(CommonUtils.getCurrentDateTime(), doinsert,  "MStockInSheet",obj,sheet.LSID,sheet,istrue);
		                }catch(Exception e){
	        
		            }
		         }
				 // The line is written only when the sheet insert succeeded; ItemID is always 1
				 // because each sheet holds one product.
				 if(sheet_id!=-1)
				 {
					 	MStockInSheetItem in_item=new MStockInSheetItem();
						in_item.LSID=sheet_id;
						in_item.SID=sheet.SID;
						in_item.ProductID=it.ProductID;
						in_item.LProductID=it.LProductID;
						in_item.Price=it.Price;
						in_item.Quantity=it.Quantity;
						in_item.ItemID=1;
						Insert(in_item);	
						 if (!NetworkUtils.isNetworkAvailable(context)||(httpObject == null || httpObject!= null&& !httpObject.Result))
					        {
					            try{
						                    JSONObject obj = new JSONObject();
						                    obj.put("MStockInSheet",in_item.LSID);
						                    obj.put("M2Product",in_item.LProductID);
						                                
						            		this.doOperate(CommonUtils.getCurrentDateTime(), doinsert,  "MStockInSheetItem",obj,0,in_item,istrue);
						                }catch(Exception e){
					        
						            }
					       }
				 }
				 
				 // Mirror of the stock-in step: goods leave the source store.
				 MStockOutSheet out_sheet=new MStockOutSheet();
					if(results!=null&&results.size()>2)
					{
						if(results.get(2)!=null)
						{
							out_sheet.SNUM=results.get(2).getSNUM();
							out_sheet.SID=results.get(2).getSID();
						}
					} else
					{
						// Local stock-out number with the "LTO-" prefix, one per pass.
						out_sheet.SNUM=this.QueryCountForDate("MStockOutSheet", "LTO-"+AccountUtils.getSavedUserId(context));
					}
					out_sheet.SDAY = data.SDAY;
					out_sheet.OutType = "T";//账务录入类型 调拨出库
					out_sheet.MerchantID = data.MerchantID;
					out_sheet.Remark = data.Remark;
					out_sheet.CreatedBy = data.CreatedBy;
					out_sheet.CreatedOn = data.CreatedOn;
					out_sheet.ModifiedBy = data.ModifiedBy;
					out_sheet.ModifiedOn = data.ModifiedOn;
					out_sheet.StoreID = data.FromStoreID;
					out_sheet.LStoreID = data.LFromStoreID;
					out_sheet.REFSNUM = data.SNUM;
					out_sheet.Status = data.Status;
					out_sheet.IsValid = "Y";
					out_sheet.IsTpl=data.IsTpl;
					int out_sheet_id= Insert(out_sheet);
					 if (!NetworkUtils.isNetworkAvailable(context)||(httpObject == null || httpObject!= null&& !httpObject.Result))
				        {
				            try{
				                    JSONObject obj = new JSONObject();
				                    obj.put("M2Store",out_sheet.LStoreID);
				                    this.doOperate(CommonUtils.getCurrentDateTime(), doinsert,  "MStockOutSheet",obj,out_sheet.LSID,out_sheet,istrue);
				                }catch(Exception e){
			        
				            }
				         }
					 if(out_sheet_id!=-1)
					 {
							MStockOutSheetItem out_item=new MStockOutSheetItem();
							out_item.LSID=out_sheet_id;
							out_item.SID=out_sheet.SID;
							out_item.ProductID=it.ProductID;
							out_item.LProductID=it.LProductID;
							out_item.Price=it.Price;
							out_item.Quantity=it.Quantity;
							out_item.ItemID=1;
							Insert(out_item);	
							 if (!NetworkUtils.isNetworkAvailable(context)||(httpObject == null || httpObject!= null&& !httpObject.Result))
						        {
						            try{
							                    JSONObject obj = new JSONObject();
							                    obj.put("MStockOutSheet",out_item.LSID);
							                    obj.put("M2Product",out_item.LProductID);
							                                
							            		this.doOperate(CommonUtils.getCurrentDateTime(), doinsert,  "MStockOutSheetItem",obj,0,out_item,istrue);
							                }catch(Exception e){
						        
							            }
						       }
					 }
			}
		   // Reached whenever the header insert succeeded, whatever happened to the inserts in the
		   // loops.
		   return true;
		}else
		{
			return false;
		}
	}
	
	/**
	   * 
	     * 获取所对应单位的调拨单
	     * @param merchantId 商户ID
	     * @param boo 是店员还是店长
	     * @return List<MStockTransferSheet>
	   */
	    public List<MStockTransferSheet> GetTranssByUmerchant(long merchantId,String userID,boolean boo,int pageIndex,int pageSize)
	    { 
	        List<MStockTransferSheet> results = null;
	        SearchType search = this.getSearchInstance(); 
	        PagerType pager = new PagerType();
	        pager.PageIndex = pageIndex;
	        pager.PageSize = pageSize;
	        if(boo)
	        {
		        search.Condition = CommonUtils.formatTemplate("AND MerchantID={0} and IsValid='Y' ",merchantId);
	        }else
	        {
	        	 search.Condition = CommonUtils.formatTemplate("AND MerchantID={0} AND CreatedBy='{1}' and IsValid='Y' ", merchantId,escapeSqlLiteral(userID));
	        }
	        PagedList pagedlist = this.Query(search, pager); 
	        if (pagedlist != null && pagedlist.ListData != null)
	        {
	            // Arrays.asList returns a fixed-size list backed by the typed array, so callers
	            // cannot add or remove entries.
	            Object[] objects = pagedlist.ListData.toArray(new MStockTransferSheet[pagedlist.ListData.size()]);
	            results = Arrays.asList((MStockTransferSheet[])objects);
	            if(results!=null&&results.size()>0)
	            {
		            // The database is opened once around the loop because initSheetItems reads
		            // this.db directly and does not open or close it.
		            super.open2();
		            for(MStockTransferSheet so:results)
					{
						List<MStockTransferSheetItem> it_t=initSheetItems(so);
						so.setSheetItemViews(it_t);
					}	
		            super.close();
	            }
	        }

	        return results;
	    }

	    /**
	     * A sheet with a server SID matches item rows by that SID or by its local LSID, so items
	     * stored before or after sync both appear; otherwise only LSID is matched. Only display
	     * fields, ItemID and ProductID are filled. Example: SID 0 and LSID 8 query LSID=8 only.
	     */
	    private List<MStockTransferSheetItem> initSheetItems(MStockTransferSheet view)
		 {
			 List<MStockTransferSheetItem> lstOut = null;
			 long sid = view.getSID();
			 long lsid = view.LSID;
			 String sql = "";
			 if (sid > 0)
			 {
				 sql = CommonUtils.formatTemplate("select * from MStockTransferSheetItemView where SID={0} or LSID={1}", sid,lsid);
			 }
			 else
			 {
				 sql = CommonUtils.formatTemplate("select * from MStockTransferSheetItemView where LSID={0}", lsid);
			 }

			 Cursor cursor = this.db.rawQuery(sql, null);

			 lstOut = new ArrayList<MStockTransferSheetItem>();
			 while (cursor.moveToNext())
			 {
				 MStockTransferSheetItem item = new MStockTransferSheetItem();
				 
				 item.setProductName(cursor.getString(cursor.getColumnIndex("ProductName")));
				 item.Price = cursor.getDouble(cursor.getColumnIndex("Price"));
				 item.Quantity = cursor.getDouble(cursor.getColumnIndex("Quantity"));
				 
				 item.setFromStoreName(cursor.getString(cursor.getColumnIndex("FromStoreName")));
				 item.setToStoreName(cursor.getString(cursor.getColumnIndex("ToStoreName")));
				 item.ItemID=cursor.getInt(cursor.getColumnIndex("ItemID"));
				 item.ProductID=cursor.getInt(cursor.getColumnIndex("ProductID"));

				 lstOut.add(item);
			 }
			 cursor.close();

			 return lstOut;
		 }
	    /**
	     * The istrue parameter hides the field of the same name; the doOperate call passes the
	     * field this.istrue. If the local delete fails, the method returns false and nothing is
	     * queued.
	     */
	    public boolean delete(MStockTransferSheet sheet,boolean istrue,String url,String dataStr,long merchantID,int id,String tName)
	    {
	        boolean flag = false;
	        if (super.Delete(sheet))
	        {
	            // A delete is queued for later except when online, istrue is set and the sheet has
	            // a server SID.
	            if(NetworkUtils.isNetworkAvailable(context)&&istrue&&sheet.SID>0)
	            {
	            }else
	            {
	                try
	                {
	                  JSONObject paras = new JSONObject();
	                  this.doOperate(CommonUtils.getCurrentDateTime(), "Delete", "MStockTransferSheet",paras,sheet.LSID,sheet,this.istrue);
	                }
	                catch (Exception e){ }
	            }
	            // Done when istrue is set or the sheet was never synced (SID <= 0). Otherwise a
	            // synchro row with url and payload is stored and the result is whether it was
	            // inserted; for example istrue false with SID 42 stores one.
	            if(istrue||sheet.SID<=0)
	            {
	                flag = true;
	            }
	            else 
	            {
	                synchro s = new synchro();
	                s.url = url;
	                s.data = dataStr;
	                s.MerchantID = merchantID;
	                s.lID = id;
	                s.tableName = tName; 
	                flag = Insert(s) != -1;
	            }
	        }
	        return flag;
	    }
	 
	  /**
	     * 
	       * 获取所对应单位的调拨单数
	       * @param merchantId 商户ID
	       * @param boo 是否店长...
	       * @return int
	     */
	      public int getCount(long merchantId,boolean boo,String user)
	      { 
	            SearchType search = new SearchType("MStockTransferSheet");
	            search.SortBy = " Order by LSID DESC";
	            if(boo)
	            {
	            	 search.Condition = CommonUtils.formatTemplate("AND MerchantID={0} and IsValid='Y' ", merchantId);
	            } else
	            {
	            	 search.Condition = CommonUtils.formatTemplate("AND MerchantID={0} AND CreatedBy='{1}' and IsValid='Y' ", merchantId,escapeSqlLiteral(user));
	            }
	            return super.Count(search);
	      }
	    
	      /**
	       * Doubles single quotes so the value can sit inside a '...' SQL literal; null is
	       * returned as null.
	       */
	      private static String escapeSqlLiteral(String value) {
	            return value == null ? null : value.replace("'", "''");
	      }

	      @Override
			protected BaseDataType getObjectInstance() {
					return new MStockTransferSheet();
				}

	      
}
