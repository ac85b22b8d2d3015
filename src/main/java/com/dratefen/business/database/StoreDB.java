/*
 * Reads and writes local store rows (M2Store) and the links between staff users and stores
 * (UMUserMapStore) on top of BaseDB. Lookups build a SearchType that sorts by LStoreID descending
 * and carries an SQL condition fragment beginning with AND. They pass it to Query or
 * SingleOrDefault, and populate turns each row back into an M2Store. Other methods call open2 and
 * run SQL on db directly. Link rewrites pair each change with a doOperate log entry, and operDB
 * can queue a synchro row after a store insert or update.
 */
package com.dratefen.business.database;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import com.google.gson.Gson;
import com.dratefen.business.common.PagedList;
import com.dratefen.business.common.PagerType;
import com.dratefen.business.common.SearchType;
import com.dratefen.business.data.BaseDataType;
import com.dratefen.business.data.M2Account;
import com.dratefen.business.data.M2Store;
import com.dratefen.business.data.UMUserMapStore;
import com.dratefen.business.data.synchro;
import com.dratefen.setting.CategoryItem;
import com.dratefen.setting.ProductCategory2;
import com.dratefen.utils.CommonUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

public class StoreDB extends BaseDB {

	/**
	 * Holds the StoreDB made by the latest getInstance call.
	 */
	private static StoreDB instance;

	private StoreDB(Context ctx) {
		super(ctx);
	}

	/**
	 * Each call builds a new StoreDB under the class lock and overwrites instance, so two calls
	 * never return the same object.
	 */
	public static StoreDB getInstance(Context ctx) {
		synchronized (StoreDB.class) {
			instance = new StoreDB(ctx);
			return instance;
		}
	}

	/**
	 * Gives a fresh SearchType for the M2Store table, newest local id first; callers set only
	 * Condition on it.
	 */
	private SearchType getSearchInstance() {
		SearchType instance = new SearchType("M2Store");

		instance.SortBy = " Order by LStoreID DESC";
		return instance;
	}

	/**
	 * Selects active, valid stores under one ParentID, one page at a time. A result is copied into
	 * an array and wrapped by Arrays.asList, so the returned list is fixed-size and add or remove
	 * throw UnsupportedOperationException. Null, not an empty list, comes back when the query
	 * gives no result or no ListData.
	 */
	public List<M2Store> GetProductsByParentID(long ParentItemID,
			int PageIndex, int PageSize) {
		SearchType instance = getSearchInstance();
		PagerType pager = new PagerType();
		pager.PageIndex = PageIndex;
		pager.PageSize = PageSize;
		instance.Condition = CommonUtils
				.formatTemplate("AND ParentID={0} AND Status='Y' and IsValid='Y' ",
						ParentItemID);

		// The query is run through CategoryDB's instance rather than through this class.
		PagedList result = CategoryDB.getInstance(context).Query(instance,
				pager);

		if (result != null && result.ListData != null) {
			return Arrays.asList((M2Store[]) result.ListData
					.toArray(new M2Store[result.ListData.size()]));
		} else {
			return null;
		}
	}

	/**
	 * Matches the server StoreID within one merchant among valid rows, going through Search and
	 * SingleOrDefault.
	 */
	public M2Store GetStoreByID(long StoreID, long MerCid) {
		return Search(CommonUtils
				.formatTemplate(
						" AND StoreID={0} and MerchantID={1} and IsValid='Y' ",
						StoreID, MerCid));
	}

	/**
	 * Pages through a merchant's active, valid stores, with the same fixed-size list and null
	 * result as GetProductsByParentID.
	 */
	public List<M2Store> GetStoresByUmerchant(long usermerchantid,
			int PageIndex, int PageSize) {
		SearchType instance = getSearchInstance();
		PagerType pager = new PagerType();
		pager.PageIndex = PageIndex;
		pager.PageSize = PageSize;
		// The template uses slot {1} only; the empty string fills slot {0}, so usermerchantid 42
		// gives "AND MerchantID=42 AND Status='Y' and IsValid='Y' ".
		instance.Condition = CommonUtils
				.formatTemplate(
						"AND MerchantID={1} AND Status='Y' and IsValid='Y' ",
						"", usermerchantid);

		PagedList result = Query(instance, pager);

		if (result != null && result.ListData != null) {
			return Arrays.asList((M2Store[]) result.ListData
					.toArray(new M2Store[result.ListData.size()]));
		} else {
			return null;
		}
	}

	/**
	 * Condition is used as given; the fragments built in this class all begin with AND.
	 */
	public M2Store Search(String Condition) {
		SearchType search = getSearchInstance();
		search.Condition = Condition;

		return (M2Store) SingleOrDefault(search);
	}

	@Override
	public BaseDataType SingleOrDefault(SearchType search) {
		return (M2Store) super.SingleOrDefault(search);
	}

	/**
	 * Soft delete: the row stays but gets Status 'D' and IsValid 'N', so lookups here that require
	 * IsValid='Y' skip it. The passed object is changed in place before the update.
	 */
	public boolean delete(M2Store data) {
		data.Status = "D";
		data.IsValid = "N";

		return super.Update(data, false);
	}

	/**
	 * Maps a server StoreID to its local LStoreID among valid rows; returns 0 when no row matches.
	 */
	public long getLStoreID(long ID) {
		open2();
		String sql = CommonUtils
				.formatTemplate(
						"select LStoreID from M2Store "
								+ "where StoreID={0} and IsValid='Y' ", ID);
		Cursor cursor = db.rawQuery(sql, null);

		long lStoreID = 0;
		if (cursor.moveToNext() && cursor != null) {
			lStoreID = cursor.getLong(0);
			System.out.println("sss111--" + lStoreID + ID);
		}
		cursor.close();
		return lStoreID;
	}

	@Override
	protected BaseDataType getObjectInstance() {
		return new M2Store();
	}

	/**
	 * Adds a default store for the account's merchant with store code 1000 and a fixed name.
	 * Address and description are empty, CreatedOn is the current time, and Status, DInStore,
	 * DOutStore and IsValid are 'Y'. Returns false on any exception.
	 */
	public boolean insertDefaultStore(M2Account m2Account) {

		try {
			// Java turns the null operands into the text null, so LStoreID and ModifiedOn get SQL
			// NULL while ModifiedBy gets an empty string; the two ? slots are StoreID and
			// CreatedBy.
			String strSQL;
			open2();
			// 门店
			strSQL = "insert into M2Store(LStoreID,StoreID,MerchantID,StoreCode,"
					+ "Name,Address,Descr,CreatedOn,CreatedBy,ModifiedOn,ModifiedBy,Status,DInStore,DOutStore,IsValid)"
					+ " values("
					+ null
					+ ",?,"
					+ m2Account.MerchantID
					+ ",1000,'默认门店','','','"
					+ CommonUtils.getCurrentDateTime()
					+ "',?,"
					+ null
					+ ",'','Y','Y','Y','Y')";
			System.out.println("insertstore--" + strSQL);
			// the store ids and account name are bound as parameters
			db.execSQL(strSQL, new Object[] { String.valueOf(m2Account.StoreIDs),
					String.valueOf(m2Account.Account) });

			return true;

		} catch (Exception ex) {

			return false;
		}

	}

	/**
	 * Rebuilds a staff user's store links. First it removes unsynced links (StoreID=0),
	 * invalidates the synced ones and logs one delete. Then, for each item, it replaces the
	 * matching link with a valid row and logs a delete and an insert. An item's quantity carries
	 * the local LStoreID. Example: staff 3 with item itemId 5 and quantity 12 runs "update ...
	 * where UserId=3 and (StoreID=5 or LStoreID=12)", then inserts (5,3,12,'Y'). Returns false
	 * when an exception stops the loop, and always closes the connection.
	 */
	public boolean insertUermapStore(List<CategoryItem> StoresList,
			ProductCategory2 staff) {
		// No transaction is opened here, so statements that ran before an exception stay applied
		// when false is returned.
		try {
			String sqlstr;
			open2();

			sqlstr = "delete from UMUserMapStore where UserId=" + staff.categoryId
					+ " and StoreID=0";
			db.execSQL(sqlstr);
			sqlstr = "update UMUserMapStore set IsValid='N' where UserId="
					+ staff.categoryId + " and StoreID>0";
			db.execSQL(sqlstr);
			// One UMUserMapStore is reused for every log call, so fields set for an earlier item,
			// such as StoreID and IsValid, stay on it in later calls unless set again.
			UMUserMapStore m2 = new UMUserMapStore();
			m2.UserID = staff.categoryId;
			// A failure while logging the bulk delete is ignored so the per-item rebuild still
			// runs; at this point only UserID has been assigned on m2.
			try {
				JSONObject jsob = new JSONObject();
				jsob.put("M2Store", m2.LStoreID);
				super.doOperate(CommonUtils.getCurrentDateTime(), super.dodelete,
						"UMUserMapStore", jsob, 0,
						m2, super.isfalse);
			} catch (Exception e) {
			}

			for (CategoryItem categoryItem : StoresList) {
				// A positive itemId marks a store known to the server; otherwise only the local id
				// in quantity identifies the link.
				if (categoryItem.itemId > 0) {
					// 更新
					sqlstr = "update UMUserMapStore set IsValid='N' where UserId="
							+ staff.categoryId
							+ " and (StoreID="
							+ categoryItem.itemId
							+ " or LStoreID=" + categoryItem.quantity + ")";
					// Invalidating before the insert leaves the new row as the only valid one for
					// this user that matches this StoreID or LStoreID.
					db.execSQL(sqlstr);
					m2.UserID = staff.categoryId;
					m2.StoreID = categoryItem.itemId;
					m2.LStoreID = categoryItem.quantity;
					JSONObject jsob = new JSONObject();
					jsob.put(
							"M2Store",
							m2.LStoreID);
					// Each direct change is followed by a doOperate entry of the matching kind:
					// dodelete for the invalidation, doinsert for the new row.
					super.doOperate(CommonUtils.getCurrentDateTime(),
							super.dodelete,
							"UMUserMapStore",
							jsob, 0, m2, super.isfalse);

					System.out.println("sqlstr :update--" + sqlstr);
					sqlstr = "insert into UMUserMapStore(StoreID,UserID,LStoreID,IsValid) values("
							+ categoryItem.itemId
							+ ","
							+ staff.categoryId
							+ ","
							+ categoryItem.quantity + ",'Y')";
					System.out.println("sqlstr1 :insert--" + sqlstr);
					db.execSQL(sqlstr);

					m2.UserID = staff.categoryId;
					m2.StoreID = categoryItem.itemId;
					m2.LStoreID = categoryItem.quantity;
					m2.IsValid = "Y";
					JSONObject jsob2 = new JSONObject();
					jsob2.put("M2Store",
							m2.LStoreID);
					super.doOperate(CommonUtils.getCurrentDateTime(),
							super.doinsert,
							"UMUserMapStore",
							jsob2, 0, m2, super.isfalse);

				} else {
					// Without a server id the old rows are removed outright by LStoreID. Example:
					// staff 3, itemId 0, quantity 7 runs "delete ... where UserId=3 and
					// LStoreID=7", then inserts (0,3,7,'Y').
					sqlstr = "delete from UMUserMapStore where UserId="
							+ staff.categoryId + " and LStoreID="
							+ categoryItem.quantity;
					db.execSQL(sqlstr);

					m2.UserID = staff.categoryId;
					m2.LStoreID = categoryItem.quantity;
					JSONObject jsob = new JSONObject();
					jsob.put(
							"M2Store",
							m2.LStoreID);
					super.doOperate(CommonUtils.getCurrentDateTime(),
							super.dodelete,
							"UMUserMapStore",
							jsob, 0, m2, super.isfalse);

					System.out.println("sqlstr :delete--" + sqlstr);
					// 新增
					sqlstr = "insert into UMUserMapStore(StoreID,UserID,LStoreID,IsValid) values("
							+ categoryItem.itemId
							+ ","
							+ staff.categoryId
							+ ","
							+ categoryItem.quantity + ",'Y')";
					db.execSQL(sqlstr);
					System.out.println("sqlstr2 :insert--" + sqlstr);

					m2.StoreID = categoryItem.itemId;
					m2.UserID = staff.categoryId;
					m2.LStoreID = categoryItem.quantity;
					m2.IsValid = "Y";

					JSONObject jsob2 = new JSONObject();
					jsob2.put("M2Store",
							m2.LStoreID);
					super.doOperate(CommonUtils.getCurrentDateTime(),
							super.doinsert,
							"UMUserMapStore",
							jsob2, 0, m2, super.isfalse);
				}

			}

			// Reached only when every item went through without an exception.
			return true;
		} catch (Exception e) {
			return false;
		} finally {
			close();
		}
	}

	/**
	 * For each item, the user's rows for the item's StoreID are first invalidated (itemId > 0) or
	 * deleted (otherwise). Then one valid row is added that links the item's StoreID to the single
	 * LStoreID argument. Returns false on error.
	 */
	public boolean insertUermapStoreO(boolean isinsert,
			List<CategoryItem> StoresList, ProductCategory2 staff, long LStoreID) {
		try {
			String sqlstr;
			open2();
			for (CategoryItem categoryItem : StoresList) {

				Log.i("insertUermapStore", "StoreID: " + categoryItem.itemId
						+ " UserID: " + staff.categoryId + " LStoreID: "
						+ LStoreID);
				// Unlike insertUermapStore, every new row gets the same LStoreID. Example:
				// LStoreID 12 and staff 3 with items 5 and 0 invalidates StoreID 5 rows and adds
				// (5,3,12,'Y'), then deletes StoreID 0 rows and adds (0,3,12,'Y').
				if (categoryItem.itemId > 0) {
					// 更新
					sqlstr = "update UMUserMapStore set IsValid='N' where UserId="
							+ staff.categoryId + " and StoreID=?";
				} else
					sqlstr = "delete from UMUserMapStore where UserId="
							+ staff.categoryId + " and StoreID=?";

				// This method writes no doOperate entries for its changes.
				db.execSQL(sqlstr, new Object[] { categoryItem.itemId });

				sqlstr = "insert into UMUserMapStore(StoreID,UserID,LStoreID,IsValid) values(?,?,?,?)";
				db.execSQL(sqlstr, new Object[] { categoryItem.itemId,
						staff.categoryId, LStoreID, "Y" });

			}

			return true;
		} catch (Exception e) {
			return false;
		} finally {
			close();
		}
	}

	/**
	 * Returns false when an active, valid store with the same Name already exists under the
	 * store's merchant, true otherwise; cursor and connection are closed on both paths.
	 */
	public boolean isOKData(M2Store store) {
		open2();
		String sqlString = "select * from M2Store" + " where 1=1 " + "and Name=?"
				+ " and MerchantID="
				+ store.MerchantID + " and IsValid='Y'  "
				+ "and Status='Y'";
		// Name is bound as a parameter; String.valueOf turns a null Name into the text "null".
		Cursor Cur = db.rawQuery(sqlString, new String[] { String.valueOf(store.Name) });
		if (Cur.getCount() > 0) {
			Cur.close();
			super.close();
			return false;
		}
		Cur.close();
		super.close();
		return true;
	}

	/**
	 * "create_product" inserts; any other operType updates. After a successful write, and when
	 * isFistUsing is false, a synchro row holding the store as JSON is queued for upload. When
	 * isFistUsing is true nothing is queued, and both a create and an update return the result of
	 * their own write.
	 */
	public boolean operDB(String operType, boolean isFistUsing, M2Store m2) {
		// Starts true so a first-use create or update that succeeds returns true.
		boolean bl = true;
		if (operType.equals("create_product")) {
			int _id = super.Insert(m2, false);
			Log.i("_id", "_id " + _id);
			// Insert signals failure with -1; only a stored row leads to queuing.
			if (_id != -1) {
				if (!isFistUsing) {
					synchro sync = new synchro();
					sync.url = "http://rest.shop-sync.example/REST/M2StoreHandler/Save";
					// The payload is the whole store serialized by Gson.
					sync.data = new Gson().toJson(m2);
					sync.MerchantID = m2.MerchantID;
					sync.lID = m2.LStoreID;
					sync.tableName = "M2Store";
					// A failed queue insert makes the result false even though the store row was
					// already written.
					if (super.Insert(sync, false) == -1)
						bl = false;
				} else {
					bl = true;
				}
			} else {
				bl = false;
			}
		} else {
			boolean updated = super.Update(m2, false);
			if (updated) {
				if (!isFistUsing) {
					synchro sync = new synchro();
					sync.url = "http://rest.shop-sync.example/REST/M2StoreHandler/Save";
					sync.data = new Gson().toJson(m2);
					sync.MerchantID = m2.MerchantID;
					sync.lID = m2.LStoreID;
					sync.tableName = "M2Store";
					if (super.Insert(sync, false) == -1)
						bl = false;
				}
			} else {
				bl = false;
			}
		}
		return bl;
	}

	@Override
	protected void populate(Cursor cursor, BaseDataType object) {
		// Reads each column by name, ids through getInt; IsValid is not copied onto the object.
		M2Store m2s = (M2Store) object;
		m2s.LStoreID = cursor
				.getInt(cursor.getColumnIndex("LStoreID"));
		m2s.StoreID = cursor
				.getInt(cursor.getColumnIndex("StoreID"));
		m2s.MerchantID = cursor
				.getInt(cursor.getColumnIndex("MerchantID"));
		m2s.StoreCode = cursor.getString(cursor
				.getColumnIndex("StoreCode"));
		m2s.Name = cursor
				.getString(cursor.getColumnIndex("Name"));
		m2s.Address = cursor.getString(cursor
				.getColumnIndex("Address"));
		m2s.Phone = cursor.getString(cursor
				.getColumnIndex("Phone"));
		m2s.Descr = cursor
				.getString(cursor.getColumnIndex("Descr"));
		m2s.CreatedOn = cursor.getString(cursor
				.getColumnIndex("CreatedOn"));
		m2s.CreatedBy = cursor.getString(cursor
				.getColumnIndex("CreatedBy"));
		m2s.ModifiedOn = cursor.getString(cursor
				.getColumnIndex("ModifiedOn"));
		m2s.ModifiedBy = cursor.getString(cursor
				.getColumnIndex("ModifiedBy"));
		m2s.Status = cursor.getString(cursor
				.getColumnIndex("Status"));
		m2s.DInStore = cursor.getString(cursor
				.getColumnIndex("DInStore"));
		m2s.DOutStore = cursor.getString(cursor
				.getColumnIndex("DOutStore"));
	}

	/**
	 * Lists the StoreIDs a user is validly linked to, each M2Store having only StoreID filled. An
	 * error is logged and returns the rows read so far, possibly none.
	 */
	public List<M2Store> querystaffs(long UID) {

		List<M2Store> stores = new ArrayList<M2Store>();
		try {

			M2Store store;

			open2();
			String sql = CommonUtils
					.formatTemplate(
							"select * from UMUserMapStore where UserID={0} and IsValid='Y' ",
							UID);
			Log.i("sq", "sq: " + sql);

			Cursor cursor = db.rawQuery(sql, null);

			while (cursor.moveToNext()) {
				store = new M2Store();

				store.StoreID = cursor.getLong(cursor
						.getColumnIndex("StoreID"));
				stores.add(store);

			}

			cursor.close();
		} catch (Exception e) {
			Log.e("Query1111", e.getMessage());
		} finally {
			close();
		}

		return stores;

	}

	/**
	 * Reverse of getLStoreID: local LStoreID within a merchant to server StoreID, 0 when none;
	 * this one does not filter on IsValid.
	 */
	public long selectStoreID(long lStoreID, long MerCid) {
		open2();
		String sql = CommonUtils
				.formatTemplate(
						"select StoreID from M2Store where LStoreID={0} and MerchantID={1}",
						lStoreID, MerCid);
		System.out.println("s--" + sql);
		Cursor cursor = db.rawQuery(sql, null);

		long StoreID = 0;
		if (cursor.moveToNext()) {
			StoreID = cursor.getLong(0);
			System.out.println("ProductID--" + StoreID);
		}
		cursor.close();
		return StoreID;
	}

	/**
	 * Reads a user's linked stores from UMUserMapStoreView, filling StoreID, Name and LStoreID;
	 * errors are logged and leave the list as read so far.
	 */
	public List<M2Store> selectStoreIDs(long UserId, boolean b) {
		Cursor cursor ;
		List<M2Store> stores = new ArrayList<M2Store>();
		try {

			M2Store store;

			open2();
			String sql = CommonUtils
					.formatTemplate(
							"select * from UMUserMapStoreView where UserId={0}",
							UserId);
			Log.i("s", "s :" + sql);

			cursor = db.rawQuery(sql, null);

			while (cursor.moveToNext()) {
				store = new M2Store();

				store.StoreID = cursor.getLong(cursor
						.getColumnIndex("StoreID"));
				store.Name = cursor.getString(cursor
						.getColumnIndex("Name"));
				store.LStoreID=cursor.getLong(cursor.
						getColumnIndex("LStoreID"));

				System.out.println("m2Store.StoreID-----" + store.StoreID);

				stores.add(store);

			}

			cursor.close();
		} catch (Exception e) {
			Log.e("Query1111", e.getMessage());
		} finally {
			close();
		}

		return stores;
	}

	/**
	 * Invalidates synced links before removing unsynced ones (StoreID=0). Returns false on error.
	 */
	public boolean update(ProductCategory2 staff) {
		// 判断老的符合条件数据，做假删设置
		try {

			String sqlstr;
			open2();
			// The two statements touch disjoint rows (StoreID>0 versus StoreID=0), so their order
			// does not change the outcome; unlike insertUermapStore, nothing here is logged
			// through doOperate.
			sqlstr = "update UMUserMapStore set IsValid='N' where UserId="
					+ staff.categoryId + " and StoreID>0";
			db.execSQL(sqlstr);

			sqlstr = "delete from UMUserMapStore where UserId="
					+ staff.categoryId + " and StoreID=0";
			db.execSQL(sqlstr);

		} catch (Exception e) {
			return false;
		} finally {
			close();
		}

		return true;
	}
}
