/*
 * Reads and writes receipt sheet headers (MFReceiptSheet) and their line items in the local
 * database on top of BaseDB. The listing methods build a SearchType condition from merchant,
 * creator and RType filters and run the paged Query. They then reopen the database and attach to
 * each returned header the items that initSheetItems loads from MFReceiptSheetItemView. operDB
 * stores a new header and its items, taking SID and SNUM from a successful server result or
 * generating a local SNUM, and records pending inserts through doOperate when the server did not
 * accept them. The delete methods remove a header and, for sheets known to the server, queue a
 * synchro row carrying the caller's url and data.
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
import com.dratefen.business.data.MFReceiptSheet;
import com.dratefen.business.data.MFReceiptSheetItem;
import com.dratefen.business.data.SID_SNUM;
import com.dratefen.business.data.synchro;
import com.dratefen.utils.AccountUtils;
import com.dratefen.utils.CommonUtils;
import com.dratefen.utils.NetworkUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MFReceiptSheetDB extends BaseDB {

	private MFReceiptSheetDB(Context context) {
		super(context);
	}

	private static MFReceiptSheetDB instance;

	/**
	 * Each call constructs a new instance for the given context and stores it in the static field,
	 * so the returned object is bound to the context just passed.
	 */
	public static MFReceiptSheetDB getInstance(Context context) {

		synchronized (MFReceiptSheetDB.class) {
			instance = new MFReceiptSheetDB(context);
			return instance;
		}
	}

	/**
	 * Runs the condition against MFReceiptSheet in the default LSID-descending order and returns
	 * the result of SingleOrDefault.
	 */
	private MFReceiptSheet Search(String condition) {
		SearchType search = this.getSearchInstance();
		search.Condition = condition;

		return (MFReceiptSheet) SingleOrDefault(search);
	}

	/**
	 * Every header search targets MFReceiptSheet and sorts by LSID descending, so the highest
	 * local ids come first.
	 */
	private SearchType getSearchInstance() {
		SearchType search = new SearchType("MFReceiptSheet");
		search.SortBy = " Order by LSID DESC";
		return search;
	}

	/**
	 * Doubles single quotes so the value can sit inside a quoted SQL literal; for example it's
	 * becomes it''s, and null stays null.
	 */
	private static String escapeLiteral(String value) {
		return value == null ? null : value.replace("'", "''");
	}

	/**
	 * Loads the item rows for one sheet from MFReceiptSheetItemView, matching on the local LSID
	 * and also on the server SID when the sheet has one. kind 1 keeps only rows whose PayTypeID or
	 * LPayTypeID compares at least '1'; any other kind takes every matching row. It uses db
	 * without opening it, so callers must call open2 first and close afterwards.
	 */
	private List<MFReceiptSheetItem> initSheetItems(int kind, MFReceiptSheet sheet) {
		String sql = "";
		List<MFReceiptSheetItem> items = new ArrayList<MFReceiptSheetItem>();
		
		long SID = sheet.getSID();
		long LSID = sheet.LSID;
		if (kind == 1) {

			if (SID > 0) {
				System.out.println("Q1");
				sql = CommonUtils
						.formatTemplate(
								"select * from MFReceiptSheetItemView where (SID={0} or LSID={1}) and (PayTypeID >= '1' or LPayTypeID >= '1')",
								SID, LSID);
			} else {
				System.out.println("Q2");
				sql = CommonUtils
						.formatTemplate(
								"select * from MFReceiptSheetItemView where LSID={0} and LPayTypeID >= '1'",
								LSID);
			}

		} else {

			if (SID > 0) {
				System.out.println("Q3");
				sql = CommonUtils
						.formatTemplate(
								"select * from MFReceiptSheetItemView where SID={0} or LSID={1} ",
								SID, LSID);
			} else {
				System.out.println("Q4");
				sql = CommonUtils
						.formatTemplate(
								"select * from MFReceiptSheetItemView where LSID={0} ",
								LSID);
			}
		}
		Log.i("str", "strsql: " + sql);
		// 查单据下的商品项次
		Cursor cursor = db.rawQuery(sql, null);
		while (cursor.moveToNext()) {
			MFReceiptSheetItem item = new MFReceiptSheetItem();
			
			// Price and BPartnerName are copied onto the sheet itself from every row, so with
			// several rows the last row's values remain, and with no rows the sheet keeps its
			// earlier values.
			sheet.setPrice(cursor.getDouble(cursor.getColumnIndex("Price")));
			sheet.setBPartnerName(cursor.getString(cursor.getColumnIndex("BPartnerName")));
			
			item.ItemID = cursor.getInt(cursor.getColumnIndex("ItemID"));
			
			item.REFSNUM = cursor.getString(cursor.getColumnIndex("REFSNUM"));
			item.AMTAcc = cursor.getDouble(cursor.getColumnIndex("AMTAcc"));
			item.AMTAct = cursor.getDouble(cursor.getColumnIndex("AMTAct"));
			
			item.PayTypeID = cursor.getLong(cursor.getColumnIndex("PayTypeID"));
			item.LPayTypeID = cursor.getLong(cursor.getColumnIndex("LPayTypeID"));
			items.add(item);
		}	
		cursor.close();
		
		return items;
	}

	/**
	 * Returns up to 500 unsynced local headers (SID=0, RType 'H', valid) from page 1, each with
	 * its full item list set through setSheetItems. Non-owners see only sheets whose CreatedBy
	 * matches. Returns null when the query yields no list.
	 */
	public List<MFReceiptSheet> GetLocalData(long MerchantID, String CreatedBy,
			boolean IsOwner) {

		List<MFReceiptSheet> lst = null;
		SearchType search = this.getSearchInstance();
		PagerType pagerType = new PagerType();
		pagerType.PageIndex = 1;
		pagerType.PageSize = 500;

		if (IsOwner) {
			search.Condition = CommonUtils
					.formatTemplate("AND MerchantID={0} and SID=0 and RType='H' and IsValid='Y' ",
							MerchantID);
		} else {
			search.Condition = CommonUtils
					.formatTemplate(
							"AND MerchantID={0} AND CreatedBy='{1}' and SID=0 and RType='H' and IsValid='Y' ",
							MerchantID, escapeLiteral(CreatedBy));
		}

		PagedList pagedList = Query(search, pagerType);
		if (pagedList == null || pagedList.ListData == null)
			return lst;

		// Arrays.asList wraps the copied array, so the returned list has a fixed size: set works,
		// but add and remove throw.
		lst = Arrays.asList((MFReceiptSheet[]) pagedList.ListData
				.toArray(new MFReceiptSheet[pagedList.ListData.size()]));
		if (lst != null && lst.size() > 0) {
			// Item loading runs inside one transaction on a reopened database; the transaction
			// spans only these item reads.
			super.open2();
			db.beginTransaction();
			// 查单据下的商品项次
			for (MFReceiptSheet mFReceiptSheet_ : lst) {

				List<MFReceiptSheetItem> items = initSheetItems(-1,mFReceiptSheet_);
				if (items != null) {
					int count = items.size();
				}
				mFReceiptSheet_.setSheetItems(items);
			}
			db.setTransactionSuccessful();
			db.endTransaction();
			super.close();

		}

		return lst;
	}
	
	/**
	 * Uses the same header filter as GetMFRecesByUmerchant, narrowed to one SNUM. Both IsOwner
	 * branches build the same text. For kind 1 and merchant 5 the condition becomes "and RType='R'
	 * AND MerchantID=5 and IsValid='Y' and SNUM=? ".
	 */
	public List<MFReceiptSheet> GetMFRecesBySNUM(int kind,long merchantID,boolean IsOwner,int pageIndex,int pageSize,String remarkSNUM) {
		
		List<MFReceiptSheet> items = null;
		SearchType search = this.getSearchInstance();
		PagerType pagerType = new PagerType();
		pagerType.PageIndex = pageIndex;
		pagerType.PageSize = pageSize;
		Log.e("-------->",remarkSNUM+"１１１１");
		if (kind == 1) {
			if (IsOwner) {

				search.Condition = CommonUtils
						.formatTemplate(
								"and RType='R' AND MerchantID={0} and IsValid='Y' ",
								merchantID);

			} else {
				search.Condition = CommonUtils
						.formatTemplate(
								"and RType='R' AND MerchantID={0} and IsValid='Y' ",
								merchantID);

			}
		} else {

			if (IsOwner) {
				search.Condition = CommonUtils
						.formatTemplate(
								"AND MerchantID={0} and RType<>'R' and IsValid='Y' ",
								merchantID);
			} else {
				search.Condition = CommonUtils
						.formatTemplate(
								"AND MerchantID={0} and RType<>'R' and IsValid='Y' ",
								merchantID);

			}
		}
		// Each template above ends in a space, which keeps this appended clause separate;
		// remarkSNUM is handed to QueryBySnum for the placeholder.
		search.Condition += "and SNUM=? ";
		PagedList pagedList = QueryBySnum(search,pagerType,remarkSNUM);
		if (pagedList == null || pagedList.ListData == null)
			return items;
		
		items = Arrays.asList((MFReceiptSheet[]) pagedList.ListData
				.toArray(new MFReceiptSheet[pagedList.ListData.size()]));
		if (items == null || items.size() <= 0)
			return items;
		super.open2();
		for (MFReceiptSheet mFReceiptSheet : items) {
			
			List<MFReceiptSheetItem> item = initSheetItems(kind,mFReceiptSheet);
			mFReceiptSheet.setSheetItemViews(item);
		}
		
		super.close();
		return items;
	}

	/**
	 * Pages through a merchant's valid headers: kind 1 selects RType 'R', and any other kind
	 * selects every RType except 'R'. Owners get every creator's sheets, others only rows whose
	 * CreatedBy equals the escaped CreatedBy. Items loaded with the same kind are attached through
	 * setSheetItemViews. Returns null if the query gives no list, and the empty list if no headers
	 * match.
	 */
	public List<MFReceiptSheet> GetMFRecesByUmerchant(int kind,
			long MerchantID, String CreatedBy, boolean IsOwner, int PageIndex,
			int PageSize) {

		List<MFReceiptSheet> items = null;

		SearchType search = getSearchInstance();
		PagerType pagerType = new PagerType();
		pagerType.PageIndex = PageIndex;
		pagerType.PageSize = PageSize;
		if (kind == 1) {
			if (IsOwner) {

				search.Condition = CommonUtils
						.formatTemplate(
								"and RType='R' AND MerchantID={0} and IsValid='Y' ",
								MerchantID);

			} else {
				search.Condition = CommonUtils
						.formatTemplate(
								"and RType='R' AND MerchantID={0} AND CreatedBy='{1}' and IsValid='Y' ",
								MerchantID, escapeLiteral(CreatedBy));

			}
		} else {

			if (IsOwner) {
				search.Condition = CommonUtils
						.formatTemplate(
								"AND MerchantID={0} and RType<>'R' and IsValid='Y' ",
								MerchantID);
			} else {
				search.Condition = CommonUtils
						.formatTemplate(
								"AND MerchantID={0} AND CreatedBy='{1}' and RType<>'R' and IsValid='Y' ",
								MerchantID, escapeLiteral(CreatedBy));

			}
		}

		PagedList pagedList = Query(search, pagerType);
		if (pagedList == null || pagedList.ListData == null)
			return items;

		items = Arrays.asList((MFReceiptSheet[]) pagedList.ListData
				.toArray(new MFReceiptSheet[pagedList.ListData.size()]));
		if (items == null || items.size() <= 0)
			return items;

		// Query has already finished, so the database is opened again just for the per-sheet item
		// queries and closed once after all of them.
		super.open2();
		for (MFReceiptSheet mFReceiptSheet : items) {

			List<MFReceiptSheetItem> item = initSheetItems(kind, mFReceiptSheet);
			mFReceiptSheet.setSheetItemViews(item);
		}
		super.close();

		return items;
	}

	/**
	 * Looks up one valid header by server SID, with AccountID used as the MerchantID.
	 */
	public MFReceiptSheet GetStoreByID(long _0ID, long AccountID) {
		return Search(CommonUtils.formatTemplate(
				" AND SID={0} AND MerchantID={1} and IsValid='Y' ",
				_0ID, AccountID));
	}

	@Override
	public BaseDataType SingleOrDefault(SearchType search) {
		return (MFReceiptSheet) super.SingleOrDefault(search);
	}

	/**
	 * Deletes the header locally and returns false if that fails. A sheet marked local, or one
	 * with SID <= 0, has no server copy, so true is returned without queuing anything. Otherwise a
	 * synchro row holding url, data, userID as merchant, LSID and tableName is inserted, and an
	 * insert result of -1 turns the answer to false.
	 */
	public boolean delete(MFReceiptSheet sheet, boolean islocal, String url,
			String data, long userID, long LSID, String tableName) {
		boolean result = true;
		boolean isSheet = false;
		int _result = -1;

		isSheet = Delete(sheet);

		if (isSheet) {
			// 只有已同步到服务器的单据才记录同步删除
			int ID = sheet.SID;
			if (islocal || ID <= 0)
				return result;

			synchro mSynchro = new synchro();
			mSynchro.url = url;
			mSynchro.data = data;
			mSynchro.MerchantID = userID;
			mSynchro.lID = LSID;
			mSynchro.tableName = tableName;
			_result = Insert(mSynchro, false);
			if (_result == -1) {
				result = false;
			}

		} else {
			result = false;
		}
		return result;
	}

	/**
	 * Takes the same steps and gives the same results as delete.
	 */
	public boolean deleteNew(MFReceiptSheet sheet, boolean islocal,
			String url, String data, long userID, long LSID,
			String tableName) {
		boolean result = true;
		boolean isSheet = false;
		int _result = -1;

		isSheet = Delete(sheet);

		if (isSheet) {
			int ID = sheet.SID;
			if (islocal || ID <= 0)
				return result;

			synchro mSynchro = new synchro();
			mSynchro.url = url;
			mSynchro.data = data;
			mSynchro.MerchantID = userID;
			mSynchro.lID = LSID;
			mSynchro.tableName = tableName;
			_result = Insert(mSynchro, false);
			if (_result == -1) {
				result = false;
			}

		} else {
			result = false;
		}
		return result;
	}

	/**
	 * delall removes every header with SID > 0 and RType 'H' but leaves MFReceiptSheetItem rows.
	 * Otherwise each ID removes its sheet and item rows, opening and closing the database once per
	 * ID. Always returns true.
	 */
	public boolean deleteforid(String[] ID, boolean delall) {
		if (delall == true) {
			super.open2();
			db.execSQL("delete from MFReceiptSheet where SID>0 and RType='H'");
			super.close();
		} else {
			if (ID != null && ID.length > 0) {
				for (String _ID : ID) {
					super.open2();
					String _sql = "delete from MFReceiptSheet where SID=?";
					db.execSQL(_sql, new Object[] { _ID });
					_sql = "delete from MFReceiptSheetItem where SID=?";
					db.execSQL(_sql, new Object[] { _ID });
					super.close();
				}
			}
		}

		return true;
	}

	/**
	 * Counts the headers that GetMFRecesByUmerchant pages through, using the same kind, owner and
	 * creator conditions but no paging.
	 */
	public int getCount(int kind, long MerchantID, boolean IsOwner,
			String CreatedBy) {
		SearchType search = new SearchType("MFReceiptSheet");
		search.SortBy = " Order by LSID DESC";
		if (kind == 1) {
			if (IsOwner) {

				search.Condition = CommonUtils
						.formatTemplate(
								"and RType='R' AND MerchantID={0} and IsValid='Y' ",
								MerchantID);

			} else {
				search.Condition = CommonUtils
						.formatTemplate(
								"and RType='R' AND MerchantID={0} AND CreatedBy='{1}' and IsValid='Y' ",
								MerchantID, escapeLiteral(CreatedBy));

			}
		} else {

			if (IsOwner) {
				search.Condition = CommonUtils
						.formatTemplate(
								"AND MerchantID={0} and RType<>'R' and IsValid='Y' ",
								MerchantID);
			} else {
				search.Condition = CommonUtils
						.formatTemplate(
								"AND MerchantID={0} AND CreatedBy='{1}' and RType<>'R' and IsValid='Y' ",
								MerchantID, escapeLiteral(CreatedBy));

			}
		}

		return super.Count(search);
	}

	@Override
	protected BaseDataType getObjectInstance() {
		return new MFReceiptSheet();
	}

	// 判斷網絡，如果在網上成功，就不在離線中保存
	public boolean operDB(String currentDate, HttpResultObject result,
			MFReceiptSheet mFReceiptSheet) {
		// Saves a new header and its items. On a successful result, the first SID/SNUM pair parsed
		// by MPurchaseSheetDB.jsonStr becomes the sheet's SID and SNUM. Otherwise
		// QueryCountForDate builds a local SNUM from the prefix LFR- plus the saved user id.
		boolean is_Ok = false;
		int _id = -1;
		List<SID_SNUM> sid_snums = null;
		if (result != null && result.Result == true) {
			sid_snums = MPurchaseSheetDB
					.getInstance(context)
					.jsonStr(
							result,
							new String[]{ "MFReceiptSheet" },
							false);
		}
		if (sid_snums != null && sid_snums.size() > 0) {
			// A non-empty result whose first pair is null leaves SNUM and SID as the caller set
			// them.
			if (sid_snums.get(0) != null) {
				mFReceiptSheet.SNUM = sid_snums.get(0).getSNUM();
				mFReceiptSheet.SID = sid_snums.get(0).getSID();
			}
		} else {
			mFReceiptSheet.SNUM = QueryCountForDate("MFReceiptSheet", "LFR-"
					+ AccountUtils.getSavedUserId(context));
		}
		List<MFReceiptSheetItem> list = mFReceiptSheet.getSheetItems();
		_id = Insert(mFReceiptSheet);
		// When offline, or when the server did not succeed, the header insert is recorded through
		// doOperate. If BPartnerID is 0, the JSON carries LBPartnerID under M2BPartner. Exceptions
		// here are swallowed, so the local insert still stands.
		if (NetworkUtils.isNetworkAvailable(context) && result!=null
				&& result.Result == true) {
		} else {
			try {
				JSONObject json = new JSONObject();
				if(mFReceiptSheet.BPartnerID==0L){
					json.put("M2BPartner",mFReceiptSheet.LBPartnerID);
				}
				doOperate(CommonUtils.getCurrentDateTime(),
						doinsert,
						"MFReceiptSheet", json,
						mFReceiptSheet.LSID, mFReceiptSheet,istrue);
			} catch (Exception e) {
				
			}
		}

		Log.i("_id", "_id " + _id);
		// A failed header insert returns false before any item is written.
		if (_id == -1) {
			return is_Ok;
		}

		// Items are renumbered 1, 2, 3 in list order and linked to the header by its new local id
		// and its SID. Item insert results are not checked, so true is returned once the header is
		// saved.
		int i = 1;
		for (MFReceiptSheetItem mFReceiptSheetItem : list) {
			mFReceiptSheetItem.LSID = _id;
			Log.e("MFReceiptSheetItem-->LSID------>",mFReceiptSheetItem.LSID+"  2222222");
			mFReceiptSheetItem.SID = mFReceiptSheet.SID;
			mFReceiptSheetItem.ItemID = i;
			i++;
			Insert(mFReceiptSheetItem);
			if (NetworkUtils.isNetworkAvailable(context) && result!=null
					&& result.Result == true) {

			} else {
				// Each item's offline record carries the header's local id under MFReceiptSheet,
				// and also the local pay type id under PayType when PayTypeID is 0.
				try {
					JSONObject json = new JSONObject();
					json.put("MFReceiptSheet",
							mFReceiptSheetItem.LSID);
					if(mFReceiptSheetItem.PayTypeID==0L){
						json.put("PayType",
								mFReceiptSheetItem.LPayTypeID);
					}
					doOperate(CommonUtils.getCurrentDateTime(),
							doinsert,
							"MFReceiptSheetItem", json, 0,
							mFReceiptSheetItem,istrue);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		is_Ok = true;
		return is_Ok;
	}

	/**
	 * Copies the header columns of the current cursor row into o, reading the integer columns with
	 * getInt, and always resets IsTpl to false.
	 */
	@Override
	protected void populate(Cursor cursor, BaseDataType o) {
		MFReceiptSheet item = (MFReceiptSheet) o;

		item.LSID = cursor.getInt(cursor.getColumnIndex("LSID"));
		item.SID = cursor.getInt(cursor.getColumnIndex("SID"));
		item.MerchantID = cursor.getInt(cursor.getColumnIndex("MerchantID"));
		item.SNUM = cursor.getString(cursor.getColumnIndex("SNUM"));
		item.SDAY = cursor.getString(cursor.getColumnIndex("SDAY"));
		item.BPartnerID = cursor.getInt(cursor.getColumnIndex("BPartnerID"));
		item.LBPartnerID = cursor.getInt(cursor.getColumnIndex("LBPartnerID"));
		item.RType = cursor.getString(cursor.getColumnIndex("RType"));
		item.CreatedOn = cursor.getString(cursor.getColumnIndex("CreatedOn"));
		item.CreatedBy = cursor.getString(cursor.getColumnIndex("CreatedBy"));
		item.Remark = cursor.getString(cursor.getColumnIndex("Remark"));
		item.ModifiedBy = cursor.getString(cursor.getColumnIndex("ModifiedBy"));
		item.ModifiedOn = cursor.getString(cursor.getColumnIndex("ModifiedOn"));
		item.BUContact = cursor.getString(cursor.getColumnIndex("BUContact"));
		item.Status = cursor.getString(cursor.getColumnIndex("Status"));
		item.IsTpl = false;

	}
}
