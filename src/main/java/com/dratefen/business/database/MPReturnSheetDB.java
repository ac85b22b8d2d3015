/*
 * Saves purchase return sheets to the local database and reads them back together with their item
 * rows. operDB is the save path. It takes server-assigned SID and SNUM values from a successful
 * HTTP result, or generates local serial numbers when that result is missing or too short. It then
 * inserts the return sheet and its items, a linked stock-out sheet with one item per return item,
 * and a linked receipt sheet with one item. When the network or the server call failed, every
 * insert is also queued for later synchronization through doOperate. The read methods build SQL
 * conditions with CommonUtils.formatTemplate and load a sheet's items between open2 and close.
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
import com.dratefen.business.data.MPReturnSheet;
import com.dratefen.business.data.MPReturnSheetItem;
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

public class MPReturnSheetDB extends BaseDB {
    private static MPReturnSheetDB instance;

    /**
     * Each call builds a new instance and overwrites the static field, so callers never share an
     * object; the lock only covers that assignment.
     */
    public static MPReturnSheetDB getInstance(Context _context) {
        synchronized (MPReturnSheetDB.class) {
            instance = new MPReturnSheetDB(_context);
            return instance;
        }
    }

    private MPReturnSheetDB(Context _context) {
        super(_context);
    }

    /**
     * Runs the given WHERE fragment through the overridden SingleOrDefault, so the result is
     * already typed as MPReturnSheet.
     */
    private MPReturnSheet Search(String condition) {
        SearchType search = getSearchInstance();
        search.Condition = condition;
        return (MPReturnSheet) SingleOrDefault(search);
    }

    /**
     * Doubles single quotes so the value can sit inside a '...' SQL literal; for example O'Neil
     * becomes O''Neil, and null passes through unchanged.
     */
    private static String escapeLiteral(String value) {
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * Newest sheets come first because of the CreatedOn DESC ordering; callers then set only the
     * Condition.
     */
    private SearchType getSearchInstance() {
        SearchType search = new SearchType("MPReturnSheet");
        search.SortBy = " Order by CreatedOn DESC";

        return search;
    }

    /**
     * Reads the item rows from MPReturnSheetItemView using the already opened db, so the caller
     * must call open2 first and close afterwards. Returns null for a null sheet and an empty list
     * when no rows match.
     */
    private List<MPReturnSheetItem> initSheetItems(MPReturnSheet sheet) {
        if (sheet != null) {
            int sid = sheet.SID;
            int lsid = sheet.LSID;
            String temp = "select * from MPReturnSheetItemView where SID={0} or LSID={1}";
            String sqlString = "";
            // A synced sheet matches items by either its server SID or its local LSID. With SID 0
            // and LSID 7 the query becomes "where LSID=7", so a non-positive SID is never matched
            // against.
            if (sid > 0) {
                sqlString = CommonUtils.formatTemplate(temp, sid, lsid);
            } else {
                sqlString = CommonUtils.formatTemplate("select * from MPReturnSheetItemView where LSID={0}", lsid);
            }
            Log.i("MPReturnSheet", "sql: " + sqlString);
            List<MPReturnSheetItem> items = new ArrayList<MPReturnSheetItem>();
            Cursor cursor = db.rawQuery(sqlString, null);
            while (cursor.moveToNext()) {
                MPReturnSheetItem item = new MPReturnSheetItem();
                // The partner name is written onto the sheet, not the item, on every row, so the
                // value from the last row is the one kept.
                sheet.BPartnerName = cursor.getString(cursor
                        .getColumnIndex("BPartnerName"));
                item.ProductName = cursor.getString(cursor
                        .getColumnIndex("ProductName"));
                item.Quantity = cursor.getDouble(cursor
                        .getColumnIndex("Quantity"));
                item.Price = cursor
                        .getDouble(cursor.getColumnIndex("Price"));
                item.PricePurchase = cursor.getDouble(cursor
                        .getColumnIndex("PricePurchase"));
                item.PriceCost = cursor.getDouble(cursor
                        .getColumnIndex("PriceCost"));
                item.PriceSale = cursor.getDouble(cursor
                        .getColumnIndex("PriceSale"));
                // The item amount comes from the view's AmountAcc column, not from a column named
                // Amount.
                item.Amount = cursor.getDouble(cursor
                        .getColumnIndex("AmountAcc"));
                item.StoreName = cursor.getString(cursor
                        .getColumnIndex("StoreName"));
                item.Barcode = cursor.getString(cursor.getColumnIndex("Barcode"));
                item.ItemID = cursor.getInt(cursor.getColumnIndex("ItemID"));
                item.ProductID = cursor.getInt(cursor.getColumnIndex("ProductID"));
                item.StoreID = cursor.getInt(cursor.getColumnIndex("StoreID"));
                item.Address = cursor.getString(cursor.getColumnIndex("StoreAddress"));
                item.Phone = cursor.getString(cursor.getColumnIndex("Phone"));
                items.add(item);
            }
            cursor.close();
            return items;
        }
        return null;
    }

    /**
     * List return sheets for specified merchant and supports paging
     *
     * @param createdBy  not null, username
     * @param showAllOp  true: will not filter by operator
     * @return the sheets with their items, or null if none were found
     */
    public List<MPReturnSheet> GetPRsByUmerchant(long merchantID, String createdBy, boolean showAllOp, int pageIndex, int pageSize) {
        SearchType searchType = getSearchInstance();
        PagerType pagerType = new PagerType();
        pagerType.PageIndex = pageIndex;
        pagerType.PageSize = pageSize;
        // When showAllOp is true only merchant and validity filter the rows; otherwise the rows
        // are further limited to those whose CreatedBy equals the escaped createdBy value.
        if (showAllOp) {
            searchType.Condition = CommonUtils.formatTemplate(
                    "AND MerchantID={0} and IsValid='Y' ", merchantID);
        } else {
            searchType.Condition = CommonUtils.formatTemplate(
                    "AND MerchantID={0} AND CreatedBy='{1}' and IsValid='Y' ", merchantID,
                    escapeLiteral(createdBy));
        }
        PagedList pagedList = Query(searchType, pagerType);
        List<MPReturnSheet> itemslist = null;
        if (pagedList != null && pagedList.ListData != null) {
            // Arrays.asList returns a fixed-size list, so callers cannot add or remove sheets from
            // the result.
            itemslist = Arrays.asList((MPReturnSheet[]) pagedList.ListData
                    .toArray(new MPReturnSheet[pagedList.ListData.size()]));
            if (itemslist != null && itemslist.size() > 0) {
                Log.i("MPReturnSheet", "itemslist: " + itemslist.size());
                // One open/close pair and one transaction cover the item queries for the whole
                // page, so the database is not reopened for each sheet.
                super.open2();
                db.beginTransaction();
                for (MPReturnSheet item : itemslist) {
                    item.SheetItemViews = initSheetItems(item);
                }
                db.setTransactionSuccessful();
                db.endTransaction();
                super.close();
            } else {
                // An empty page is reported as null, the same as a failed query.
                itemslist = null;
            }
        }
        return itemslist;
    }

    /**
     * Get Sheet for specified Merchant by a serial number.
     */
    public MPReturnSheet GetSheetBySnum(String SNUM, long merchantID) {
        String temp = " AND SNUM='{0}' AND MerchantID={1} and IsValid='Y' ";
        // The serial number is escaped because it is placed inside quotes in the condition.
        MPReturnSheet item = Search(CommonUtils.formatTemplate(temp, escapeLiteral(SNUM),
                merchantID));
        // The database is opened for item loading after the header search, and close runs even
        // when no sheet was found.
        super.open2();
        if (item != null) {
            item.SheetItemViews = initSheetItems(item);
        }
        super.close();
        return item;
    }

    /**
     * Gets a return sheet of the specified merchant by its SID.
     */
    public MPReturnSheet GetStoreByID(long SID, long merchantID) {
        // Returns the header only; SheetItemViews is not filled here, unlike GetSheetBySnum.
        String temp = " AND SID={0} AND MerchantID={1} and IsValid='Y' ";
        return Search(CommonUtils.formatTemplate(temp, SID, merchantID));
    }

    @Override
    public BaseDataType SingleOrDefault(SearchType searchInstance) {
        // Narrows the base result to MPReturnSheet; a row object of another type would raise
        // ClassCastException.
        return (MPReturnSheet) super.SingleOrDefault(searchInstance);
    }

    /**
     * Returns false when the local delete fails or when the synchro row cannot be inserted. A
     * sheet with no server SID, or one deleted with isDeleteLocal set, is only removed locally.
     */
    public boolean delete(MPReturnSheet item, boolean isDeleteLocal, String url,
                          String parameter, long merchantID, int deletedID, String TName) {
        boolean result = true;
        if (super.Delete(item)) {
            // queue the deletion for synchronization when the sheet already exists on the server
            if (!isDeleteLocal && item.SID > 0) {
                synchro sy = new synchro();
                sy.url = url;
                sy.data = parameter;
                sy.MerchantID = merchantID;
                sy.lID = deletedID;
                sy.tableName = TName;
                // Insert with false returns -1 on failure; that is the only failure signal checked
                // for the queued deletion.
                if (Insert(sy, false) == -1) {
                    result = false;
                }
            } else {
                int sid = item.SID;
            }
        } else {
            result = false;// "failed to delete local data."
        }
        return result;
    }

    /**
     * Counts sheets with the same filters as GetPRsByUmerchant, using op as the creator name, so
     * the count matches the pages that method returns.
     */
    public int getCount(long merchantID, boolean showAllOp, String op) {
        SearchType searchType = new SearchType("MPReturnSheet");
        searchType.SortBy = " Order by LSID DESC";
        if (showAllOp) {
            searchType.Condition = CommonUtils.formatTemplate(
                    "AND MerchantID={0} and IsValid='Y' ", merchantID);
        } else {
            searchType.Condition = CommonUtils.formatTemplate(
                    "AND MerchantID={0} AND CreatedBy='{1}' and IsValid='Y' ", merchantID,
                    escapeLiteral(op));

        }
        return super.Count(searchType);
    }

    // Abstract Members

    @Override
    protected BaseDataType getObjectInstance() {
        // Supplies the empty MPReturnSheet object that populate then fills from a cursor row.
        return new MPReturnSheet();
    }

    @Override
    protected void populate(Cursor cursor, BaseDataType dataType) {
        // Copies the header columns onto the sheet. IsTpl is not read from the row and is always
        // set to false.
        MPReturnSheet data = (MPReturnSheet) dataType;
        data.SNUM = cursor.getString(cursor.getColumnIndex("SNUM"));
        data.SDAY = cursor.getString(cursor.getColumnIndex("SDAY"));
        data.BUContact = cursor.getString(cursor.getColumnIndex("BUContact"));
        data.AMTAcc = cursor.getDouble(cursor.getColumnIndex("AMTAcc"));
        data.AMTAct = cursor.getDouble(cursor.getColumnIndex("AMTAct"));
        data.Remark = cursor.getString(cursor.getColumnIndex("Remark"));
        data.CreatedOn = cursor.getString(cursor
                .getColumnIndex("CreatedOn"));
        data.CreatedBy = cursor.getString(cursor
                .getColumnIndex("CreatedBy"));
        data.ModifiedOn = cursor.getString(cursor
                .getColumnIndex("ModifiedOn"));
        data.ModifiedBy = cursor.getString(cursor
                .getColumnIndex("ModifiedBy"));
        data.BPartnerID = cursor.getInt(cursor
                .getColumnIndex("BPartnerID"));
        data.LBPartnerID = cursor.getInt(cursor.getColumnIndex("LBPartnerID"));
        data.Status = cursor.getString(cursor.getColumnIndex("Status"));
        data.LSID = cursor.getInt(cursor.getColumnIndex("LSID"));
        data.SID = cursor.getInt(cursor.getColumnIndex("SID"));
        data.MerchantID = cursor.getInt(cursor.getColumnIndex("MerchantID"));
        data.IsTpl = false;
    }


    /**
     * Returns true only when the return sheet header was inserted and no queueing step threw.
     * Returns false when the header insert gave -1. data.SheetItems must be non-null.
     */
    public boolean operDB(String webserviceString, HttpResultObject httpResultObject,
                          MPReturnSheet data) {
        List<SID_SNUM> modelList = null;
        // The table order here fixes the meaning of the indexes used later: 0 is the return sheet,
        // 1 the receipt sheet and 2 the stock-out sheet.
        if (httpResultObject != null && httpResultObject.Result) {
            MPurchaseSheetDB mDB = MPurchaseSheetDB.getInstance(context);
            String[] tables = {"MPReturnSheet", "MFReceiptSheet",
                    "MStockOutSheet"};
            modelList = mDB.jsonStr(httpResultObject, tables, true);
        }
        // get SID and SNUM
        if (modelList == null || modelList.size() <= 2) {
            data.SNUM = QueryCountForDate("MPReturnSheet", "LPR-"
                    + AccountUtils.getSavedUserId(context));
        } else {
            if (modelList.get(0) != null) {
                data.SNUM = modelList.get(0).getSNUM();
                data.SID = modelList.get(0).getSID();
            }
        }
        List<MPReturnSheetItem> items = data.SheetItems;
        // The local id returned here links the items and the stock-out and receipt sheets to this
        // return sheet; -1 means the insert failed.
        int lsid = Insert(data);
        // queued is set to false by any failed doOperate call, but an insert that returns -1 for a
        // child row does not change it.
        boolean queued = true;

        // When offline, or when the server call failed or returned no result, the local insert is
        // recorded through doOperate so it can be sent later.
        if (!NetworkUtils.isNetworkAvailable(context)
                || httpResultObject == null || !httpResultObject.Result) {
            try {
                JSONObject extObj = new JSONObject();
                doOperate(CommonUtils.getCurrentDateTime(), doinsert,
                        "MPReturnSheet", extObj, data.LSID, data, istrue);
            } catch (Exception ex) {
                Log.e("MPReturnSheet", "failed to queue sync record", ex);
                queued = false;
            }
        }

        // Child rows and the linked sheets are written only after the header insert succeeded.
        if (lsid != -1) {
            int count = 1;
            // Items are numbered 1..n in list order and carry the header's local LSID and the
            // server SID, which is 0 when the server assigned none.
            for (MPReturnSheetItem obj : items) {
                obj.LSID = lsid;
                obj.SID = data.SID;
                obj.ItemID = count;
                count++;
                Insert(obj);

                if (!NetworkUtils.isNetworkAvailable(context)
                        || httpResultObject == null || !httpResultObject.Result) {
                    try {
                        JSONObject extObj = new JSONObject();
                        // The queued record carries the local ids of the parent sheet, store and
                        // product under their table names.
                        extObj.put("MPReturnSheet", obj.LSID);
                        extObj.put("M2Store", obj.LStoreID);
                        extObj.put("M2Product", obj.LProductID);
                        doOperate(CommonUtils.getCurrentDateTime(),
                                doinsert, "MPReturnSheetItem", extObj, 0L,
                                obj, istrue);
                    } catch (Exception ex) {
                        Log.e("MPReturnSheet", "failed to queue sync record", ex);
                        queued = false;
                    }
                }
            }

            // Stock out
            MStockOutSheet stock = new MStockOutSheet();
            // The stock-out sheet uses entry 2 of the server list when one is available, otherwise
            // a local number with the "LTO-" prefix.
            if (modelList == null || modelList.size() <= 2) {
                stock.SNUM = QueryCountForDate("MStockOutSheet", "LTO-"
                        + AccountUtils.getSavedUserId(context));
            } else {
                if (modelList.get(2) != null) {
                    stock.SNUM = modelList.get(2).getSNUM();
                    stock.SID = modelList.get(2).getSID();
                }
            }
            stock.SDAY = data.SDAY;
            stock.OutType = "P";
            stock.MerchantID = data.MerchantID;
            // The stock-out sheet takes its store from the first return item, so items must not be
            // empty at this point.
            stock.StoreID = items.get(0).StoreID;
            stock.LStoreID = items.get(0).LStoreID;
            stock.Remark = data.Remark;
            stock.CreatedBy = data.CreatedBy;
            stock.CreatedOn = data.CreatedOn;
            stock.ModifiedBy = data.ModifiedBy;
            stock.ModifiedOn = data.ModifiedOn;
            // REFSNUM ties the stock-out sheet to the return sheet's final SNUM, whether that came
            // from the server or was generated locally.
            stock.REFSNUM = data.SNUM;
            stock.Status = data.Status;
            stock.IsValid = "Y";
            stock.IsTpl = data.IsTpl;
            int stockLSID = Insert(stock);

            if (!NetworkUtils.isNetworkAvailable(context)
                    || httpResultObject == null || !httpResultObject.Result) {
                try {
                    JSONObject extObj = new JSONObject();
                    extObj.put("M2Store", stock.LStoreID);
                    doOperate(CommonUtils.getCurrentDateTime(), doinsert,
                            "MStockOutSheet", extObj, stock.LSID, stock,
                            istrue);
                } catch (Exception ex) {
                    queued = false;
                }
            }

            if (stockLSID != -1) {
                // The counter is reset so the stock-out items are also numbered from 1.
                count = 1;
                for (MPReturnSheetItem obj : items) {
                    MStockOutSheetItem outItem = new MStockOutSheetItem();
                    outItem.LSID = stockLSID;
                    outItem.SID = stock.SID;
                    outItem.ProductID = obj.ProductID;
                    outItem.LProductID = obj.LProductID;

                    // Each stock-out item is priced at the return item's purchase price rounded to
                    // two decimals; for example 12.3456 is stored as 12.35.
                    outItem.Price = Double.valueOf(CommonUtils.roundTo2Decimals(obj
                            .PricePurchase));
                    outItem.Quantity = Double.valueOf(CommonUtils.roundTo2Decimals(obj
                            .Quantity));
                    outItem.ItemID = count;
                    count++;
                    Insert(outItem);

                    if (!NetworkUtils.isNetworkAvailable(context)
                            || httpResultObject == null
                            || !httpResultObject.Result) {
                        try {
                            JSONObject extObj = new JSONObject();
                            extObj.put("MStockOutSheet", outItem.LSID);
                            extObj.put("M2Product", outItem.LProductID);
                            doOperate(CommonUtils.getCurrentDateTime(),
                                    doinsert, "MStockOutSheetItem", extObj,
                                    0L, outItem, istrue);
                        } catch (Exception ex) {
                            queued = false;
                        }
                    }
                }
            }

            // Receipt sheet
            MFReceiptSheet re = new MFReceiptSheet();
            // The receipt sheet uses entry 1 of the server list when one is available, otherwise a
            // local number with the "LFR-" prefix.
            if (modelList == null || modelList.size() <= 2) {
                re.SNUM = QueryCountForDate("MFReceiptSheet", "LFR-"
                        + AccountUtils.getSavedUserId(context));
            } else {
                if (modelList.get(1) != null) {
                    re.SNUM = modelList.get(1).getSNUM();
                    re.SID = modelList.get(1).getSID();
                }
            }

            re.MerchantID = data.MerchantID;
            re.SDAY = data.SDAY;
            re.RType = "P";
            re.Remark = data.Remark;
            re.CreatedBy = data.CreatedBy;
            re.CreatedOn = data.CreatedOn;
            re.ModifiedBy = data.ModifiedBy;
            re.ModifiedOn = data.ModifiedOn;
            re.REFSNUM = data.SNUM;
            re.Status = data.Status;
            re.IsValid = "Y";
            re.IsTpl = data.IsTpl;
            re.BPartnerID = data.BPartnerID;
            re.LBPartnerID = data.LBPartnerID;

            int reLSID = Insert(re);

            if (!NetworkUtils.isNetworkAvailable(context)
                    || httpResultObject == null || !httpResultObject.Result) {
                try {
                    JSONObject extObj = new JSONObject();
                    // The local partner id is attached only when the partner has no server id yet
                    // (BPartnerID 0).
                    if (re.BPartnerID == 0)
                        extObj.put("M2BPartner", re.LBPartnerID);
                    doOperate(CommonUtils.getCurrentDateTime(), doinsert,
                            "MFReceiptSheet", extObj, re.LSID, re, istrue);
                } catch (Exception ex) {
                    queued = false;
                }
            }

            if (reLSID != -1) {
                // The receipt sheet gets exactly one item, ItemID 1, holding the return sheet's
                // account and actual amounts rounded to two decimals.
                MFReceiptSheetItem item = new MFReceiptSheetItem();
                item.LSID = reLSID;
                item.SID = re.SID;
                item.REFSNUM = data.SNUM;

                item.AMTAcc = Double.valueOf(CommonUtils.roundTo2Decimals(data.AMTAcc));
                item.AMTAct = Double.valueOf(CommonUtils.roundTo2Decimals(data.AMTAct));
                item.ItemID = 1L;
                Insert(item);

                if (!NetworkUtils.isNetworkAvailable(context)
                        || httpResultObject == null || !httpResultObject.Result) {
                    try {
                        JSONObject extObj = new JSONObject();
                        extObj.put("MFReceiptSheet", item.LSID);
                        doOperate(CommonUtils.getCurrentDateTime(),
                                doinsert, "MFReceiptSheetItem", extObj, 0L,
                                item, istrue);
                    } catch (Exception ex) {
                        queued = false;
                    }
                }
            }
            // A stock-out or receipt header that fails to insert only skips its own items and does
            // not affect this result.
            return queued;
        }
        return false;
    }

}
