/*
 * Reads and deletes return-sheet item rows in the local MSReturnSheetItem table through BaseDB's
 * search, paging and delete helpers, and maps local store ids to server store ids. Each lookup
 * builds a SearchType whose Condition is an AND-prefixed clause and whose sort puts the highest
 * LItemID first. The populate override copies each cursor row into an MSReturnSheetItem. A delete
 * can also write a synchro row that holds the given URL, post data and target table.
 */
package com.dratefen.business.database;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;

import com.dratefen.business.common.PagedList;
import com.dratefen.business.common.PagerType;
import com.dratefen.business.common.SearchType;
import com.dratefen.business.data.BaseDataType;
import com.dratefen.business.data.MSReturnSheetItem;
import com.dratefen.business.data.synchro;
import com.dratefen.utils.CommonUtils;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class MSReturnSheetItemDB extends BaseDB {
	private static MSReturnSheetItemDB instance = null;

	private MSReturnSheetItemDB(Context context) {
		super(context);

	}

	@SuppressWarnings("static-access")
	public static MSReturnSheetItemDB getInstance(Context context) {
		synchronized (MSReturnSheetItemDB.class) {
			instance = new MSReturnSheetItemDB(context);
			return instance;
		}
	}

	/**
	 * The condition must start with AND, like the ones built in this class. The row
	 * SingleOrDefault returns is cast to the item type.
	 */
	private MSReturnSheetItem Search(String strCondition) {
		SearchType type = this.getSearchInstance();
		type.Condition = strCondition;

		return (MSReturnSheetItem) this.SingleOrDefault(type);
	}

	private SearchType getSearchInstance() {
		SearchType type = new SearchType("MSReturnSheetItem");
		type.SortBy = " Order by LItemID DESC";
		return type;
	}

    /**
     * Maps local store _ID values to their server StoreID values.
     *
     * @param lpids comma separated local store ids
     * @return local id to server id
     */
    public HashMap<Integer, Integer> GetMaps(String lpids) {
        HashMap<Integer, Integer> maps = new HashMap<Integer, Integer>();
        try {
            // Each part is trimmed and parsed as a long before it goes into the SQL, so only
            // numbers reach the IN list. For example, " 3, 7" becomes "3,7". A blank or
            // non-numeric part, or a null argument, throws before the query runs, and the catch
            // then returns an empty map.
            StringBuilder ids = new StringBuilder();
            for (String part : lpids.split(",")) {
                if (ids.length() > 0) {
                    ids.append(',');
                }
                ids.append(Long.parseLong(part.trim()));
            }
            String strsql = CommonUtils.formatTemplate("SELECT _ID,StoreID FROM M2Store WHERE _ID IN({0})", ids.toString());
            // The connection is opened just for this query. The outer finally closes it on success
            // and on failure.
            this.open2();
            Cursor cur = db.rawQuery(strsql, null);
            try {
            while (cur.moveToNext()) {
                // StoreID is read as text and parsed. A value that is not an integer throws and
                // ends the loop, and the entries already added stay in the returned map.
                maps.put(cur.getInt(0), Integer.parseInt(cur.getString(1)));
            }
            } finally {
                cur.close();
            }
        } catch (Exception e) {

        } finally {
            this.close();
        }
        return maps;
    }
	public MSReturnSheetItem GetStoreByID(long itemid, long sid) {

		// Matches one item by its ItemID inside the sheet identified by SID.
		return this.Search(CommonUtils.formatTemplate(" AND ItemID={0} AND SID={1}", itemid, sid));
	}
	
	public List<MSReturnSheetItem> GetStoresByUmerchant(long MerchantID, int PageIndex, int PageSize, String CreatedBy) {
		SearchType type = this.getSearchInstance();
		PagerType pagerType = new PagerType();
		pagerType.PageIndex = PageIndex;
		pagerType.PageSize = PageSize;
		// sqlEscapeString wraps CreatedBy in single quotes and doubles any quote inside it, so the
		// name is matched as a literal.
		type.Condition = CommonUtils.formatTemplate("AND MerchantID={0} AND CreatedBy={1}", MerchantID,
				DatabaseUtils.sqlEscapeString(CreatedBy));
		PagedList lst = this.Query(type, pagerType);
		// An empty or failed query returns null rather than an empty list. On success the list
		// comes from Arrays.asList, so it is fixed-size.
		if (lst != null && lst.ListData != null) {
			MSReturnSheetItem[] items = (MSReturnSheetItem[]) lst.ListData.toArray(new MSReturnSheetItem[lst.ListData.size()]);
			return Arrays.asList(items);
		}
		return null;
	}

	@Override
	protected BaseDataType getObjectInstance() {
		return new MSReturnSheetItem();
	}

	@Override
	public BaseDataType SingleOrDefault(SearchType type) {
		return (MSReturnSheetItem) super.SingleOrDefault(type);
	}

	@Override
	protected void populate(Cursor cur, BaseDataType base) {
		MSReturnSheetItem entity = (MSReturnSheetItem) base;
		entity.ItemID = cur.getInt(cur.getColumnIndex("ItemID"));
		entity.SID = cur.getInt(cur.getColumnIndex("SID"));
		entity.LSID = cur.getInt(cur.getColumnIndex("LSID"));
		entity.StoreID = cur.getInt(cur.getColumnIndex("StoreID"));
		entity.ProductID = cur.getInt(cur.getColumnIndex("ProductID"));
		entity.LStoreID = cur.getInt(cur.getColumnIndex("LStoreID"));
		entity.LProductID = cur.getInt(cur.getColumnIndex("LProductID"));
		entity.BUContact = cur.getString(cur.getColumnIndex("BUContact"));
        entity.Price = cur.getDouble(cur.getColumnIndex("Price"));
        // Quantity is read as a float here, while Price is read as a double.
        entity.Quantity=cur.getFloat(cur.getColumnIndex("Quantity"));
	}

	/**
	 * When localbyzero is true, the row is only deleted locally. Otherwise a successful delete is
	 * followed by a synchro row carrying the post URL, data, merchant, local id and table name.
	 * The result is false if the delete fails or the synchro insert returns -1. No synchro row is
	 * written when the delete fails.
	 */
	public boolean delete(BaseDataType basedata, boolean localbyzero, String posturl, String postdata,
			long merchantid, int lid, String tablename) {
		boolean isSuccess = true;
		if (localbyzero) {
			if (!super.Delete(basedata)) {
				isSuccess = false;
			}
		} else {
			if (super.Delete(basedata)) {
				synchro s = new synchro();
				s.url = posturl;
				s.data = postdata;
				s.MerchantID = merchantid;
				s.lID = lid;
				s.tableName = tablename;
				if (Insert(s, false) == -1) {
					isSuccess = false;
				}
			} else {
				isSuccess = false;
			}
		}
		return isSuccess;
	}

}
