/*
 * Reads and writes purchase sheets in the local SQLite database through the BaseDB helpers, and
 * records one purchase together with its stock-in sheet, payable sheet and any new products. Query
 * methods build a condition fragment from merchant, creator and partner filters and pass it to the
 * base Query, Count or SingleOrDefault. They then attach line items that initSheetItems reads from
 * RptM_PurchaseDetail_View. operDB is the write path: it takes server SID/SNUM pairs from an HTTP
 * result via jsonStr, inserts new products, the sheet and its items, recomputes cost prices, and
 * writes the stock-in and payable sheets that refer to the purchase's SNUM. Methods that read
 * items open the shared db handle before and close it after, because initSheetItems queries that
 * handle directly.
 */
package com.dratefen.business.database;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.dratefen.business.common.HttpResultObject;
import com.dratefen.business.common.PagedList;
import com.dratefen.business.common.PagerType;
import com.dratefen.business.common.SearchType;
import com.dratefen.business.data.BaseDataType;
import com.dratefen.business.data.ItemProduct;
import com.dratefen.business.data.M2Product;
import com.dratefen.business.data.MFPaySheet;
import com.dratefen.business.data.MFPaySheetItem;
import com.dratefen.business.data.MPurchaseSheet;
import com.dratefen.business.data.MPurchaseSheet1;
import com.dratefen.business.data.MPurchaseSheetItem;
import com.dratefen.business.data.MStockInSheet;
import com.dratefen.business.data.MStockInSheetItem;
import com.dratefen.business.data.SID_SNUM;
import com.dratefen.utils.AccountUtils;
import com.dratefen.utils.NetworkUtils;
import com.dratefen.utils.CommonUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Data access for MPurchaseSheet rows; getObjectInstance and populate let the base class turn
 * cursor rows into MPurchaseSheet objects.
 */
public class MPurchaseSheetDB extends BaseDB {
	/**
	 * Holds the most recently built instance; getInstance replaces it on every call.
	 */
	private static MPurchaseSheetDB instance;

	private MPurchaseSheetDB(Context context) {
		super(context);
	}

	/**
	 * Builds a new instance on every call while holding the class lock, so each caller gets an
	 * object bound to the context it passed in.
	 */
	public static MPurchaseSheetDB getInstance(Context context) {
		synchronized (MPurchaseSheetDB.class) {
			instance = new MPurchaseSheetDB(context);
			return instance;
		}
	}

	/**
	 * Returns the sheet that the base SingleOrDefault picks for this condition, newest CreatedOn
	 * first; every caller in this class builds the condition starting with AND.
	 */
	private MPurchaseSheet Search(String condition) {
		SearchType searchInstance = getSearchInstance();
		searchInstance.Condition = condition;
		return (MPurchaseSheet) SingleOrDefault(searchInstance);
	}

	/**
	 * Every MPurchaseSheet query here shares this table name and newest-first order; the SortBy
	 * text carries its own leading space and ORDER BY keywords.
	 */
	private SearchType getSearchInstance() {
		SearchType searchInstance = new SearchType("MPurchaseSheet");
		searchInstance.SortBy = " Order by CreatedOn DESC";
		return searchInstance;
	}

	/**
	 * Turns a value into an SQL string literal with its quotes escaped; String.valueOf first turns
	 * null into the text null, so a null user becomes the literal 'null' and not SQL NULL.
	 */
	private static String quoteLiteral(String value) {
		return DatabaseUtils.sqlEscapeString(String.valueOf(value));
	}

	/**
	 * Loads the detail rows of one sheet through the shared db handle, so the caller must have
	 * opened it. Returns null for a null sheet and an empty list when no row matches.
	 */
	private List<MPurchaseSheetItem> initSheetItems(MPurchaseSheet sheet) {

		List<MPurchaseSheetItem> list = null;
		if (sheet != null) {
			int SID = sheet.SID;
			int LSID = sheet.LSID;
			String strsql = null;
			// A sheet with a server SID matches rows by either SID or local LSID; an unsynced
			// sheet (SID 0 or less) matches by LSID only, e.g. SID 12 and LSID 3 gives where
			// SID=12 or LSID=3.
			if (SID > 0) {
				System.out.println("AU");
				strsql = CommonUtils
						.formatTemplate(
								"select * from RptM_PurchaseDetail_View where SID={0} or LSID={1}",
								SID, LSID);
			} else {
				System.out.println("BU");
				strsql = CommonUtils.formatTemplate(
						"select * from RptM_PurchaseDetail_View where LSID={0}", LSID);
			}
			list = new ArrayList<MPurchaseSheetItem>();
			Log.i("strsql", "sql: " + strsql);
			Cursor cur = db.rawQuery(strsql, null);
			while (cur.moveToNext()) {
				MPurchaseSheetItem item = new MPurchaseSheetItem();
				// Each row overwrites the sheet's BPartnerName, so after the loop it holds the
				// last row's value; with no rows it keeps its earlier value.
				sheet.BPartnerName = (cur.getString(cur
						.getColumnIndex("BPartnerName")));
				item.ProductName = (cur.getString(cur
						.getColumnIndex("ProductName")));
				item.Quantity = (cur.getDouble(cur.getColumnIndex("Quantity")));
				item.Price = (cur.getDouble(cur.getColumnIndex("Price")));
				item.Amount = (cur.getDouble(cur.getColumnIndex("Amount")));
				item.StoreName = (cur.getString(cur.getColumnIndex("StoreName")));
				item.Barcode = (cur.getString(cur.getColumnIndex("Barcode")));
				item.ItemID = (cur.getInt(cur.getColumnIndex("ItemID")));
				item.Address = (cur.getString(cur.getColumnIndex("Address")));
				item.Phone = (cur.getString(cur.getColumnIndex("Phone")));
				item.ProductID = (cur.getLong(cur.getColumnIndex("ProductID")));
				list.add(item);
			}
			cur.close();
		}
		return list;
	}

	/**
	 * 根据商户ID取得未上传的进货单
	 * 
	 * @param merchantID
	 * @return List<MPurchaseSheet>
	 */
	public List<MPurchaseSheet> GetLocalData(long merchantID, String OpUser,
			boolean isPrivilegePermission) {

		// Stays null unless the base query returns data, and an empty page is also turned back
		// into null below, so callers must test for null and not for emptiness.
		List<MPurchaseSheet> sheetList = null;

		SearchType searchInstance = getSearchInstance();

		// Only the first 500 pending sheets are read; any beyond that are not returned by this
		// call.
		PagerType pagerType = new PagerType();
		pagerType.PageIndex = 1;
		pagerType.PageSize = 500;

		// Privileged users see all of the merchant's sheets, other users only the ones they
		// created; SID=0 picks sheets that have no server ID yet.
		if (isPrivilegePermission) {
			searchInstance.Condition = CommonUtils.formatTemplate(
					"AND MerchantID={0} and SID=0 and IsValid='Y' ",
					merchantID);
		} else {
			searchInstance.Condition = CommonUtils.formatTemplate(
					"AND MerchantID={0} AND CreatedBy={1} and SID=0 and IsValid='Y' ",
					merchantID, quoteLiteral(OpUser));
		}
		PagedList p = super.Query(searchInstance, pagerType);
		if (p != null && p.ListData != null) {
			// 将PagedList.ListData转为MPurchaseSheet[]
			MPurchaseSheet[] purchaseSheets = new MPurchaseSheet[] {};
			// 将MPurchaseSheet[]转化成List
			purchaseSheets = (MPurchaseSheet[]) p.ListData.toArray(//
					new MPurchaseSheet[p.ListData.size()]//
					);
			// Arrays.asList returns a fixed-size list backed by the array, so callers can replace
			// elements but cannot add or remove them.
			sheetList = Arrays.asList(purchaseSheets);
			if (sheetList != null && sheetList.size() > 0) {
				// initSheetItems reads through db, so the handle is opened once for the whole loop
				// and closed after it.
				open2();
				for (MPurchaseSheet sheet : sheetList) {
					List<MPurchaseSheetItem> sheetItems = initSheetItems(sheet);
					if (sheetItems != null && sheetItems.size() > 0) {
						for (MPurchaseSheetItem item : sheetItems) {
							ItemProduct itemProduct = new ItemProduct();
							// A missing or empty barcode is stored as an empty string rather than
							// null.
							if (!TextUtils.isEmpty(item.Barcode)) {
								itemProduct.setBarCode(item.Barcode);
							} else {
								itemProduct.setBarCode("");
							}

							// PriceCost, PricePurchase and PriceSale come from fields that
							// initSheetItems does not fill, so they carry the item object's
							// default values.
							itemProduct.setCreatedBy(sheet.CreatedBy);
							itemProduct.setStatus(sheet.Status);
							itemProduct.setName(item.ProductName);
							itemProduct.setPriceCost(item.PriceCost);
							itemProduct.setPricePurchase(item.PricePurchase);
							itemProduct.setPriceSale(item.PriceSale);
							itemProduct.setProductID(item.ProductID);
							item.ItemProduct = itemProduct;
						}
						// Only sheets with at least one item get SheetItems assigned; other sheets
						// keep their existing SheetItems.
						sheet.SheetItems = sheetItems;
					}
				}
				close();
			} else {
				// An empty page is reported as null, the same as no data.
				sheetList = null;
			}
		}
		return sheetList;
	}

	/*
	 * 查询应付应收
	 */
	public List<MPurchaseSheet1> GetPurByPay(long merchantID, String OpUser,
			boolean isPrivilegePermission, int PageIndex, int PageSize,
			int BPartnerID, int LBPartnerID, String strView) {

		// Reads one page of balance rows from the view named by strView into MPurchaseSheet1
		// objects, with the same filter rules as GetPurByUmerchant.
		List<MPurchaseSheet1> sheetList1 = null;
		SearchType searchInstance = new SearchType(strView);

		PagerType pagerType = new PagerType();
		pagerType.PageIndex = PageIndex;
		pagerType.PageSize = PageSize;

		searchInstance.SortBy = "order by CreatedOn desc";
		// Both permission branches filter partners the same way when LBPartnerID is positive; they
		// differ only when no partner is given, where a non-privileged user sees only rows they
		// created. BPartnerID counts only with a positive LBPartnerID, e.g. BPartnerID 5 with
		// LBPartnerID 0 gives just the merchant filter.
		if (isPrivilegePermission) {
			if (LBPartnerID > 0) {
				if (BPartnerID > 0) {
					searchInstance.Condition = CommonUtils.formatTemplate(
							"AND MerchantID={0} and (BPartnerID={1} or LBPartnerID={2}) and IsValid='Y' ",
							merchantID, BPartnerID, LBPartnerID);
				} else {
					searchInstance.Condition = CommonUtils.formatTemplate(
							"AND MerchantID={0} and (LBPartnerID={1}) and IsValid='Y' ",
							merchantID, LBPartnerID);
				}
			} else {
				searchInstance.Condition = CommonUtils.formatTemplate(
						"AND MerchantID={0} and IsValid='Y' ", merchantID);
			}

		} else {
			if (LBPartnerID > 0) {
				if (BPartnerID > 0) {
					searchInstance.Condition = CommonUtils.formatTemplate(
							"AND MerchantID={0} and (BPartnerID={1} or LBPartnerID={2}) and IsValid='Y' ",
							merchantID, BPartnerID, LBPartnerID);
				} else {
					searchInstance.Condition = CommonUtils.formatTemplate(
							"AND MerchantID={0} and (LBPartnerID={1}) and IsValid='Y' ",
							merchantID, LBPartnerID);
				}
			} else {
				searchInstance.Condition = CommonUtils.formatTemplate(
						"AND MerchantID={0} AND CreatedBy={1} and IsValid='Y' ",
						merchantID, quoteLiteral(OpUser));
			}

		}

		// The page SQL runs directly on db, so the handle is opened here and closed after the
		// cursor is closed.
		open2();
		Cursor pCursor = db.rawQuery(searchInstance.GetPagerSQL(pagerType),
				null);
		Log.i("sql", "sql: " + searchInstance.GetPagerSQL(pagerType));
		sheetList1 = new ArrayList<MPurchaseSheet1>();
		while (pCursor.moveToNext()) {
			MPurchaseSheet1 sheet1 = new MPurchaseSheet1();
			sheet1.SNUM = pCursor.getString(pCursor.getColumnIndex("SNUM"));
			sheet1.BPartnerName = pCursor.getString(pCursor
					.getColumnIndex("BPartnerName"));
			sheet1.AMTAcc = pCursor.getDouble(pCursor.getColumnIndex("AMTAcc"));
			sheet1.AMTAddUp = pCursor.getDouble(pCursor
					.getColumnIndex("AMTAddUp"));
			sheet1.AMTRemain = pCursor.getDouble(pCursor
					.getColumnIndex("AMTRemain"));
			// Discount is read only for MSellSheetView; for any other view it keeps its default
			// value.
			if(strView.equals("MSellSheetView")){
				sheet1.Discount = pCursor.getDouble(pCursor
						.getColumnIndex("Discount"));
			}
			

			sheetList1.add(sheet1);
		}
		pCursor.close();
		close();
		return sheetList1;
	}

	/**
	 * Same paging and filter rules as GetPurByPay, but over MPurchaseSheet through the base Query,
	 * and each sheet gets its item views attached.
	 */
	public List<MPurchaseSheet> GetPurByUmerchant(long merchantID,
			String OpUser, boolean isPrivilegePermission, int PageIndex,
			int PageSize, int BPartnerID, int LBPartnerID) {
		List<MPurchaseSheet> sheetList = null;

		SearchType searchInstance = getSearchInstance();

		PagerType pagerType = new PagerType();
		pagerType.PageIndex = PageIndex;
		pagerType.PageSize = PageSize;

		if (isPrivilegePermission) {

			if (LBPartnerID > 0) {
				if (BPartnerID > 0) {
					searchInstance.Condition = CommonUtils.formatTemplate(
							"AND MerchantID={0} and (BPartnerID={1} or LBPartnerID={2}) and IsValid='Y' ",
							merchantID, BPartnerID, LBPartnerID);
				} else {
					searchInstance.Condition = CommonUtils.formatTemplate(
							"AND MerchantID={0} and (LBPartnerID={1}) and IsValid='Y' ",
							merchantID, LBPartnerID);
				}
			} else {
				searchInstance.Condition = CommonUtils.formatTemplate(
						"AND MerchantID={0} and IsValid='Y' ", merchantID);
			}

		} else {
			if (LBPartnerID > 0) {
				if (BPartnerID > 0) {
					searchInstance.Condition = CommonUtils.formatTemplate(
							"AND MerchantID={0} and (BPartnerID={1} or LBPartnerID={2}) and IsValid='Y' ",
							merchantID, BPartnerID, LBPartnerID);
				} else {
					searchInstance.Condition = CommonUtils.formatTemplate(
							"AND MerchantID={0} and (LBPartnerID={1}) and IsValid='Y' ",
							merchantID, LBPartnerID);
				}
			} else {
				searchInstance.Condition = CommonUtils.formatTemplate(
						"AND MerchantID={0} AND CreatedBy={1} and IsValid='Y' ",
						merchantID, quoteLiteral(OpUser));
			}

		}
		PagedList p = super.Query(searchInstance, pagerType);
		if (p != null && p.ListData != null) {
			// 将PagedList.ListData转为MPurchaseSheet[]
			MPurchaseSheet[] purchaseSheets = new MPurchaseSheet[] {};
			// 将MPurchaseSheet[]转化成List
			purchaseSheets = (MPurchaseSheet[]) p.ListData.toArray(//
					new MPurchaseSheet[p.ListData.size()]//
					);
			sheetList = Arrays.asList(purchaseSheets);
			if (sheetList != null && sheetList.size() > 0) {
				open2();
				// All item reads run inside one transaction, which is marked successful after the
				// loop and ended before the handle is closed.
				db.beginTransaction();
				for (MPurchaseSheet sheet : sheetList) {
					sheet.SheetItemViews = initSheetItems(sheet);

				}
				db.setTransactionSuccessful();
				db.endTransaction();
				close();
			} else {
				// An empty page is reported as null, the same as no data.
				sheetList = null;
			}
		}
		return sheetList;

	}

	/**
	 * Finds a valid sheet by its server SID without loading its items.
	 */
	public MPurchaseSheet GetSheetByID(long SheetID, long MerchantID) {
		String sqlWhere = " AND SID={0} AND MerchantID={1} and IsValid='Y' ";
		sqlWhere = CommonUtils.formatTemplate(sqlWhere, SheetID, MerchantID);

		return Search(sqlWhere);
	}

	public MPurchaseSheet GetSheetBySnum(String Snum, long MerchantID) {
		String sqlWhere = " AND SNUM={0} AND MerchantID={1} and IsValid='Y' ";
		// The sheet number is passed as an escaped literal; the merchant ID is inserted as a
		// number.
		sqlWhere = CommonUtils.formatTemplate(sqlWhere, quoteLiteral(Snum), MerchantID);
		MPurchaseSheet sheet = Search(sqlWhere);
		// The handle is opened around the item read because initSheetItems needs db open; a sheet
		// that is not found skips the read.
		super.open2();
		if (sheet != null) {
			List<MPurchaseSheetItem> sheetItems = initSheetItems(sheet);
			sheet.SheetItemViews = sheetItems;
		}
		super.close();

		return sheet;
	}

	/**
	 * Finds a valid sheet by its local LSID and attaches its items. No open2 is called here, so db
	 * must already be open when this is called.
	 */
	public MPurchaseSheet GetStoreByID(long SheetID, long MerchantID) {
		String sqlWhere = " AND LSID={0} AND MerchantID={1} and IsValid='Y' ";
		sqlWhere = CommonUtils.formatTemplate(sqlWhere, SheetID, MerchantID);

		MPurchaseSheet sheet = Search(sqlWhere);
		if (sheet != null) {
			List<MPurchaseSheetItem> sheetItems = initSheetItems(sheet);
			sheet.SheetItemViews = sheetItems;

		}

		return sheet;
	}

	@Override
	protected String toJson(Object o) {
		Gson gson = new Gson();
		return gson.toJson(o);
	}

	@Override
	public BaseDataType SingleOrDefault(SearchType searchInstance) {
		return (MPurchaseSheet) super
				.SingleOrDefault(searchInstance);
	}

	/*
	 * 修改成本价格(进货)
	 */
	public void UpdatePriceCost(MPurchaseSheet myPurchaseSheet) {
		// Sets each purchased product's cost to a weighted average of the stock on hand and the
		// new lot. The items need LProductID set first; operDB calls this after inserting items
		// and before inserting stock-in rows.
		try {
			open2();
			// Builds the ID list with a leading comma that substring(1) removes, e.g. items 4 and
			// 9 give ,4,9 and then 4,9; with no items substring(1) throws on the empty string and
			// the method ends in the catch block.
			String productIDs = "";
			for (MPurchaseSheetItem sheetItem : myPurchaseSheet.SheetItems) {
				productIDs = productIDs + "," + sheetItem.LProductID;
			}
			productIDs = productIDs.substring(1);
			// 进货前的数量
			String sql = "SELECT LProductID,Qty FROM M2InventoryView WHERE LProductID IN({0}) GROUP BY LProductID";
			sql = CommonUtils.formatTemplate(sql, productIDs);

			Cursor pCursor = db.rawQuery(sql, null);
			List<M2Product> OldProductQtys = new ArrayList<M2Product>();
			while (pCursor.moveToNext()) {
				M2Product product = new M2Product();
				product.LProductID = pCursor.getInt(pCursor
						.getColumnIndex("LProductID"));
				product.setQty(pCursor.getDouble(pCursor.getColumnIndex("Qty")));
				OldProductQtys.add(product);
			}
			pCursor.close();

			// 进货前的成本
			sql = "SELECT LProductID,PriceCost FROM M2Product WHERE LProductID IN({0})";
			sql = CommonUtils.formatTemplate(sql, productIDs);
			pCursor = db.rawQuery(sql, null);
			List<M2Product> OldProductPrices = new ArrayList<M2Product>();
			while (pCursor.moveToNext()) {
				M2Product product = new M2Product();
				product.LProductID = pCursor.getInt(pCursor
						.getColumnIndex("LProductID"));
				product.setPriceCost(pCursor.getDouble(pCursor
						.getColumnIndex("PriceCost")));
				OldProductPrices.add(product);
			}
			pCursor.close();

			// 修改成本:MPP=(MPQ*MPP+SQ*SP)/(MPQ+SQ)
			for (MPurchaseSheetItem item : myPurchaseSheet.SheetItems) {
				// A product missing from either query keeps 0, so a product with no stock or no
				// cost gets the purchase price as its cost.
				double MPP = 0;
				double MPQ = 0;
				// If an ID matched more than one row, the last match would win.
				for (M2Product oldProductPrice : OldProductPrices) {
					if (oldProductPrice.LProductID == item.LProductID) {
						MPP = oldProductPrice.PriceCost;
					}
				}
				for (M2Product OldProductQty : OldProductQtys) {
					if (OldProductQty.LProductID == item.LProductID) {
						MPQ = OldProductQty.getQty();
					}
				}
				double SQ = item.Quantity;
				double SP = item.Price;
				// Example: 10 units on hand at 5.00 plus 30 bought at 6.00 gives (50 + 180) / 40 =
				// 5.75. When on-hand plus bought quantity is 0, double division gives NaN or
				// infinity instead of throwing.
				double costprice = (MPQ * MPP + SQ * SP) / (MPQ + SQ);
				// The cost goes into the SQL text unrounded.
				sql = "UPDATE M2Product SET PriceCost={0} WHERE LProductID={1}";
				sql = CommonUtils.formatTemplate(sql, costprice,
						item.LProductID);
				db.execSQL(sql);
			}

		} catch (Exception e) {
		} finally {
			close();
		}
	}

	/**
	 * Counts rows in strView with the same filters as the page queries, so a pager can size its
	 * pages; isMyData plays the role isPrivilegePermission has elsewhere, where true drops the
	 * CreatedBy filter.
	 */
	public int getCount(long merchantID, boolean isMyData, String OpUser,
			int BPartnerID, int LBPartnerID, String strView) {
		SearchType searchInstance = new SearchType(strView);
		searchInstance.SortBy = " Order by LSID DESC";
		if (isMyData) {
			if (LBPartnerID > 0) {
				if (BPartnerID > 0) {
					searchInstance.Condition = CommonUtils.formatTemplate(
							"AND MerchantID={0} and (BPartnerID={1} or LBPartnerID={2}) and IsValid='Y' ",
							merchantID, BPartnerID, LBPartnerID);
				} else {
					searchInstance.Condition = CommonUtils.formatTemplate(
							"AND MerchantID={0} and (LBPartnerID={1}) and IsValid='Y' ",
							merchantID, LBPartnerID);
				}
			} else {
				searchInstance.Condition = CommonUtils.formatTemplate(
						"AND MerchantID={0} and IsValid='Y' ", merchantID);
			}

		} else {
			if (LBPartnerID > 0) {
				if (BPartnerID > 0) {
					searchInstance.Condition = CommonUtils.formatTemplate(
							"AND MerchantID={0} and (BPartnerID={1} or LBPartnerID={2}) and IsValid='Y' ",
							merchantID, BPartnerID, LBPartnerID);
				} else {
					searchInstance.Condition = CommonUtils.formatTemplate(
							"AND MerchantID={0} and (LBPartnerID={1}) and IsValid='Y' ",
							merchantID, LBPartnerID);
				}
			} else {
				searchInstance.Condition = CommonUtils.formatTemplate(
						"AND MerchantID={0} AND CreatedBy={1} and IsValid='Y' ",
						merchantID, quoteLiteral(OpUser));
			}

		}
		return super.Count(searchInstance);

	}

	@Override
	protected BaseDataType getObjectInstance() {
		return new MPurchaseSheet();
	}

	/**
	 * Parses obj.ResultData as a JSON object and returns one SID_SNUM per table in tableName
	 * order. Returns null when ResultData is empty or when any JSONException occurs, dropping
	 * entries gathered so far.
	 */
	public List<SID_SNUM> jsonStr(HttpResultObject obj, String[] tableName,
			boolean isTwoObj) {
		List<SID_SNUM> sid_snums = null;
		if (!TextUtils.isEmpty(obj.ResultData)) {
			try {
				JSONObject resultJson = new JSONObject(obj.ResultData);
				sid_snums = new ArrayList<SID_SNUM>();
				// Without isTwoObj each table's value is a single JSON object; a table missing
				// from the result still adds an empty SID_SNUM, so indexes keep lining up with
				// tableName.
				if (!isTwoObj) {
					for (int i = 0; i < tableName.length; i++) {
						String name = tableName[i];
						SID_SNUM sid_snum = new SID_SNUM();
						if (resultJson.has(name)) {
							JSONObject objJson = null;
							objJson = new JSONObject(resultJson.getString(name));
							if (objJson.has("SID")) {
								sid_snum.setSID(objJson.getInt("SID"));
							}
							if (objJson.has("SNUM")) {
								sid_snum.setSNUM(objJson.getString("SNUM"));
							}
							if (isTwoObj) {
								if (i == tableName.length - 1) {
									objJson = new JSONArray(
											resultJson.getString(name))
											.getJSONObject(0);
									if (objJson.has("SID")) {
										sid_snum.setSID(objJson.getInt("SID"));
									}
									if (objJson.has("SNUM")) {
										sid_snum.setSNUM(objJson
												.getString("SNUM"));
									}
								}
							}
						}
						sid_snums.add(sid_snum);
					}
					return sid_snums;
				} else {
					// With exactly these three tables, entry 0 is an object and entries 1 and 2
					// are arrays whose first element holds the IDs, giving three results.
					if (tableName.length == 3
							&& tableName[1].equals("MStockInSheet")
							&& tableName[2].equals("MStockOutSheet")) {
						for (int i = 0; i < tableName.length - 2; i++) {
							String name = tableName[i];
							SID_SNUM sid_snum = new SID_SNUM();
							if (resultJson.has(name)) {
								JSONObject objJson = null;
								objJson = new JSONObject(resultJson.getString(name));
								if (objJson.has("SID")) {
									sid_snum.setSID(objJson.getInt("SID"));
								}
								if (objJson.has("SNUM")) {
									sid_snum.setSNUM(objJson.getString("SNUM"));
								}
							}
							sid_snums.add(sid_snum);
						}
						// Array tables are read without a has() check, so a missing key throws
						// JSONException and the method returns null.
						for (int i = 1; i < tableName.length; i++) {
							SID_SNUM sid_snum = new SID_SNUM();
							JSONObject objJson = new JSONArray(
									resultJson.getString(tableName[i]))
									.getJSONObject(0);
							if (objJson.has("SID")) {
								sid_snum.setSID(objJson.getInt("SID"));
							}
							if (objJson.has("SNUM")) {
								sid_snum.setSNUM(objJson.getString("SNUM"));
							}
							sid_snums.add(sid_snum);
						}
					} else {
						// Otherwise every table but the last is an object and the last is an
						// array; operDB's list takes this path and gets purchase, payable and
						// stock-in at indexes 0, 1 and 2.
						for (int i = 0; i < tableName.length - 1; i++) {
							String name = tableName[i];
							SID_SNUM sid_snum = new SID_SNUM();
							if (resultJson.has(name)) {
								JSONObject objJson = null;
								objJson = new JSONObject(resultJson.getString(name));
								if (objJson.has("SID")) {
									sid_snum.setSID(objJson.getInt("SID"));
								}
								if (objJson.has("SNUM")) {
									sid_snum.setSNUM(objJson.getString("SNUM"));
								}
							}
							sid_snums.add(sid_snum);
						}
						SID_SNUM sid_snum = new SID_SNUM();
						// getJSONObject(0) throws JSONException on an empty array, which makes the
						// method return null.
						JSONObject objJson = new JSONArray(
								resultJson.getString(tableName[tableName.length - 1]))
								.getJSONObject(0);
						if (objJson.has("SID")) {
							sid_snum.setSID(objJson.getInt("SID"));
						}
						if (objJson.has("SNUM")) {
							sid_snum.setSNUM(objJson.getString("SNUM"));
						}
						sid_snums.add(sid_snum);
					}
					return sid_snums;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}
		return null;
	}

	/**
	 * Saves a purchase and the rows derived from it, and returns true whenever it finishes; a
	 * failed insert only skips the later steps that depend on its row ID.
	 */
	public boolean operDB(String opType, HttpResultObject obj,
			MPurchaseSheet myPurchaseSheet) {
		List<SID_SNUM> sid_snums = null;
		// Server IDs are taken only from a successful result; with obj null or failed, sid_snums
		// stays null and the sheet numbers are generated locally.
		if (obj != null && obj.Result) {
			String[] tableName = { "MPurchaseSheet", "MFPaySheet",
					"MStockInSheet" };
			sid_snums = jsonStr(obj, tableName, true);
		}
		if (sid_snums != null && sid_snums.size() > 0) {
			// Index 0 is the purchase sheet, following the tableName order.
			if (sid_snums.get(0) != null) {
				myPurchaseSheet.SNUM = sid_snums.get(0).getSNUM();
				myPurchaseSheet.SID = sid_snums.get(0).getSID();
			}
		} else if (myPurchaseSheet.SNUM == null) {
			// With no server result and no number given, the sheet number is generated locally
			// from a prefix and the saved user ID.
			String pre = "LPX-" + AccountUtils.getSavedUserId(context);
			myPurchaseSheet.SNUM = QueryCountForDate("MPurchaseSheet", pre);
		}

		List<MPurchaseSheetItem> myPurchaseSheetItems = myPurchaseSheet.SheetItems;
		for (MPurchaseSheetItem sheetItem : myPurchaseSheetItems) {
			// 新商品先处理,保存M2Product获取LProductID的值
			ItemProduct product = sheetItem.ItemProduct;
			// Only items with neither a local nor a server product ID create a product, so the
			// ProductID copied below is always 0.
			if (sheetItem.LProductID == 0 && sheetItem.ProductID == 0) {// 创建新商品
				M2Product m2Product = new M2Product();
				m2Product.ProductID = sheetItem.ProductID;
				m2Product.MerchantID = myPurchaseSheet.MerchantID;
				m2Product.Name = product.getName();
				if (!TextUtils.isEmpty(product.getSKU()))
					m2Product.SKU = product.getSKU();
				if (!TextUtils.isEmpty(product.getBarCode()))
					m2Product.Barcode = product.getBarCode();
				// Prices are rounded to two decimals before the product is stored.
				m2Product.PriceCost = Double.valueOf(CommonUtils
						.roundTo2Decimals(sheetItem.PriceCost));
				m2Product.PricePurchase = Double.valueOf(CommonUtils
						.roundTo2Decimals(sheetItem.PricePurchase));
				m2Product.PriceSale = Double.valueOf(CommonUtils
						.roundTo2Decimals(sheetItem.PriceSale));
				m2Product.CreatedBy = myPurchaseSheet.CreatedBy;
				m2Product.CreatedOn = myPurchaseSheet.CreatedOn;
				m2Product.ModifiedBy = myPurchaseSheet.ModifiedBy;
				m2Product.ModifiedOn = myPurchaseSheet.ModifiedOn;
				m2Product.setStatus("Y");
				m2Product.IsValid = "Y";

				ProductDB productDB = ProductDB.getInstance(context);
				long prodID = productDB.Insert(m2Product);

				// Each insert in this method is also passed to doOperate when the network is down
				// or the server result is missing or failed; the JSON object maps referenced table
				// names to the local keys of the rows it points to, and any exception while
				// recording is ignored.
				if (!NetworkUtils.isNetworkAvailable(context) || obj == null
						|| !obj.Result) {
					try {
						JSONObject objJson = new JSONObject();
						String time = CommonUtils.getCurrentDateTime();
						doOperate(time, doinsert, "M2Product", objJson,
								m2Product.LProductID, m2Product, istrue);
					} catch (Exception e) {

					}
				}
				// A failed product insert returns -1 and leaves this item's LProductID at 0.
				if (prodID != -1)
					sheetItem.LProductID = (int) prodID;
			}
		}

		// 进货单及其明细入库
		int LSID = Insert(myPurchaseSheet);
		// The sheet is inserted after the new products, so its items already carry their
		// LProductID values.
		if (!NetworkUtils.isNetworkAvailable(context) || obj == null
				|| !obj.Result) {
			try {
				JSONObject objJson = new JSONObject();
				String time = CommonUtils.getCurrentDateTime();
				doOperate(time, doinsert, "MPurchaseSheet", objJson,
						myPurchaseSheet.LSID, myPurchaseSheet, istrue);
			} catch (Exception e) {

			}
		}

		// Items, the cost update, and the stock-in and payable sheets are written only when the
		// sheet insert returned a row ID.
		if (LSID != -1) {
			int myItemID = 1; // [进货单明细]中的ItemID为递增1
			// Items get the local LSID, the sheet's SID and ItemIDs numbered from 1 in list order,
			// e.g. three items get 1, 2 and 3.
			for (MPurchaseSheetItem sheetItem : myPurchaseSheetItems) {
				sheetItem.LSID = LSID; // 本地LSID
				sheetItem.SID = myPurchaseSheet.SID;
				sheetItem.ItemID = myItemID;
				myItemID = myItemID + 1;
				Insert(sheetItem);
				if (!NetworkUtils.isNetworkAvailable(context) || obj == null
						|| !obj.Result) {
					try {
						JSONObject objJson = new JSONObject();
						objJson.put("MPurchaseSheet", sheetItem.LSID);
						objJson.put("M2Product", sheetItem.LProductID);
						objJson.put("M2Store", sheetItem.LStoreID);
						String time = CommonUtils.getCurrentDateTime();
						doOperate(time, doinsert, "MPurchaseSheetItem",
								objJson, 0L, sheetItem, istrue);
					} catch (Exception e) {

					}
				}
			}
			// 更新商品成本价
			UpdatePriceCost(myPurchaseSheet);

			/*
			 * 入库表
			 */
			MStockInSheet myStockInSheet = new MStockInSheet();
			// Server numbers are used only when all three entries came back, with index 2 as the
			// stock-in sheet; otherwise QueryCountForDate builds a number from the LTI- prefix and
			// the user ID.
			if (sid_snums != null && sid_snums.size() > 2) {
				if (sid_snums.get(2) != null) {
					myStockInSheet.SNUM = sid_snums.get(2).getSNUM();
					myStockInSheet.SID = sid_snums.get(2).getSID();
				}
			} else {
				String pre = "LTI-" + AccountUtils.getSavedUserId(context);
				myStockInSheet.SNUM = QueryCountForDate("MStockInSheet",
						pre);
			}
			myStockInSheet.SDAY = myPurchaseSheet.SDAY;
			myStockInSheet.InType = "P";
			myStockInSheet.MerchantID = myPurchaseSheet.MerchantID;
			// The store comes from the first item only; an empty item list makes get(0) throw.
			myStockInSheet.StoreID = myPurchaseSheetItems.get(0).StoreID;
			myStockInSheet.LStoreID = myPurchaseSheetItems.get(0).LStoreID;
			myStockInSheet.Remark = myPurchaseSheet.Remark;
			myStockInSheet.CreatedBy = myPurchaseSheet.CreatedBy;
			myStockInSheet.CreatedOn = myPurchaseSheet.CreatedOn;
			// REFSNUM links the stock-in sheet to the purchase through its SNUM, which is final by
			// this point.
			myStockInSheet.REFSNUM = myPurchaseSheet.SNUM;
			myStockInSheet.Status = myPurchaseSheet.Status;
			myStockInSheet.IsValid = "Y";
			myStockInSheet.IsTpl = false;
			int ISID = super.Insert(myStockInSheet);
			if (!NetworkUtils.isNetworkAvailable(context) || obj == null
					|| !obj.Result) {
				try {
					JSONObject objJson = new JSONObject();
					objJson.put("M2Store", myStockInSheet.LStoreID);
					String time = CommonUtils.getCurrentDateTime();
					doOperate(time, doinsert, "MStockInSheet", objJson,
							myStockInSheet.LSID, myStockInSheet, istrue);
				} catch (Exception e) {

				}
			}

			// Stock-in items get the stock-in LSID and copy the product IDs and rounded quantity
			// of each purchase item, priced at PricePurchase rather than the item's Price.
			if (ISID != -1) {
				MStockInSheetItem myStockInSheetItem = null;
				myItemID = 1; // [入库单明细]中的[ItemID]为递增1
				for (MPurchaseSheetItem sheetItem : myPurchaseSheetItems) {
					myStockInSheetItem = new MStockInSheetItem();
					myStockInSheetItem.LSID = ISID; // 本地LSID
					myStockInSheetItem.SID = myStockInSheet.SID;
					myStockInSheetItem.ProductID = sheetItem.ProductID;
					myStockInSheetItem.LProductID = sheetItem.LProductID;
					myStockInSheetItem.Price = Double.valueOf(CommonUtils
							.roundTo2Decimals(sheetItem.PricePurchase));
					myStockInSheetItem.Quantity = Double.valueOf(CommonUtils
							.roundTo2Decimals(sheetItem.Quantity));
					myStockInSheetItem.ItemID = myItemID;
					myItemID = myItemID + 1;
					super.Insert(myStockInSheetItem);
					if (!NetworkUtils.isNetworkAvailable(context) || obj == null
							|| !obj.Result) {
						try {
							JSONObject objJson = new JSONObject();
							objJson.put("MStockInSheet",
									myStockInSheetItem.LSID);
							objJson.put("M2Product",
									myStockInSheetItem.LProductID);
							String time = CommonUtils.getCurrentDateTime();
							doOperate(time, doinsert, "MStockInSheetItem",
									objJson, 0L,
									myStockInSheetItem, istrue);
						} catch (Exception e) {

						}
					}
				}
			}
			/*
			 * 将进货单转化成应付单
			 */
			MFPaySheet myFPaySheet = new MFPaySheet();
			// Index 1 is the payable sheet; the size test matches the stock-in case, so either
			// both use server numbers or both get local ones, here with prefix LFP-.
			if (sid_snums != null && sid_snums.size() > 2) {
				if (sid_snums.get(1) != null) {
					myFPaySheet.SNUM = sid_snums.get(1).getSNUM();
					myFPaySheet.SID = sid_snums.get(1).getSID();
				}
			} else {
				String pre = "LFP-" + AccountUtils.getSavedUserId(context);
				myFPaySheet.SNUM = QueryCountForDate("MFPaySheet", pre);
			}
			myFPaySheet.MerchantID = myPurchaseSheet.MerchantID;
			myFPaySheet.SDAY = myPurchaseSheet.SDAY;
			myFPaySheet.PType = "P";
			myFPaySheet.Remark = myPurchaseSheet.Remark;
			myFPaySheet.CreatedBy = myPurchaseSheet.CreatedBy;
			myFPaySheet.CreatedOn = myPurchaseSheet.CreatedOn;
			myFPaySheet.REFSNUM = myPurchaseSheet.SNUM;
			myFPaySheet.Status = myPurchaseSheet.Status;
			myFPaySheet.IsValid = "Y";
			myFPaySheet.IsTpl = false;
			myFPaySheet.BPartnerID = myPurchaseSheet.BPartnerID;
			myFPaySheet.LBPartnerID = myPurchaseSheet.LBPartnerID;
			int LFPID = Insert(myFPaySheet);
			if (!NetworkUtils.isNetworkAvailable(context) || obj == null
					|| !obj.Result) {
				try {
					JSONObject objJson = new JSONObject();
					// The partner's local ID is added only when the partner has no server ID.
					if (myFPaySheet.BPartnerID == 0) {
						objJson.put("M2BPartner", myFPaySheet.LBPartnerID);
					}
					String time = CommonUtils.getCurrentDateTime();
					doOperate(time, doinsert, "MFPaySheet", objJson,
							myFPaySheet.LSID, myFPaySheet, istrue);
				} catch (Exception e) {

				}
			}

			if (LFPID != -1) {
				// The payable sheet gets a single item with ItemID 1 that carries the purchase's
				// rounded AMTAcc and AMTAct and refers to it by SNUM.
				MFPaySheetItem myFPaySheetItem = new MFPaySheetItem();
				myFPaySheetItem.LSID = LFPID; // 本地LSID
				myFPaySheetItem.SID = myFPaySheet.SID;
				myFPaySheetItem.REFSNUM = myPurchaseSheet.SNUM;
				myFPaySheetItem.AMTAcc = Double.valueOf(CommonUtils
						.roundTo2Decimals(myPurchaseSheet.AMTAcc));
				myFPaySheetItem.AMTAct = Double.valueOf(CommonUtils
						.roundTo2Decimals(myPurchaseSheet.AMTAct));
				myFPaySheetItem.ItemID = (long) 1;
				super.Insert(myFPaySheetItem);
				if (!NetworkUtils.isNetworkAvailable(context) || obj == null
						|| !obj.Result) {
					try {
						JSONObject objJson = new JSONObject();
						objJson.put("MFPaySheet", myFPaySheetItem.LSID);
						String time = CommonUtils.getCurrentDateTime();
						doOperate(time, doinsert, "MFPaySheetItem",
								objJson, 0L,
								myFPaySheetItem, istrue);
					} catch (Exception e) {

					}
				}
			}
		}

		return true;
	}

	@Override
	protected void populate(Cursor cursor, BaseDataType obj) {
		// Fills the object that the base class created from one MPurchaseSheet row; IsTpl is not
		// read from the row and is always set to false.
		MPurchaseSheet sheet = (MPurchaseSheet) obj;
		sheet.SNUM = (cursor.getString(cursor.getColumnIndex("SNUM"))); // 采购单号
		sheet.SDAY = (cursor.getString(cursor.getColumnIndex("SDAY"))); // 单据日期
		sheet.BUContact = (cursor.getString(cursor.getColumnIndex("BUContact"))); // 供货商用户
		sheet.BUMobile = (cursor.getString(cursor.getColumnIndex("BUMobile"))); // 供货商联系手机
		sheet.AMTAcc = (cursor.getDouble(cursor.getColumnIndex("AMTAcc"))) ; // 应付金额
		sheet.AMTAct = (cursor.getDouble(cursor.getColumnIndex("AMTAct"))) ; // 实付金额
		sheet.Remark = (cursor.getString(cursor.getColumnIndex("Remark"))) ; // 备注
		sheet.CreatedOn = (cursor.getString(cursor.getColumnIndex("CreatedOn"))); // 创建时间
		sheet.CreatedBy = (cursor.getString(cursor.getColumnIndex("CreatedBy"))); // 操作人员
		sheet.ModifiedOn = (cursor.getString(cursor.getColumnIndex("ModifiedOn"))) ; // 修改时间
		sheet.ModifiedBy = (cursor.getString(cursor.getColumnIndex("ModifiedBy"))); // 修改人员
		sheet.BPartnerID = (cursor.getInt(cursor.getColumnIndex("BPartnerID"))) ; // 供货商
		sheet.LBPartnerID = (cursor.getInt(cursor.getColumnIndex("LBPartnerID"))) ; // LBPartnerID
		sheet.Status = (cursor.getString(cursor.getColumnIndex("Status"))); // 状态
		sheet.LSID = (cursor.getInt(cursor.getColumnIndex("LSID"))); // 本地自增值
		sheet.SID = (cursor.getInt(cursor.getColumnIndex("SID"))); // 服务器自增值
		sheet.MerchantID = (cursor.getInt(cursor.getColumnIndex("MerchantID"))); // 商户ID
		sheet.IsTpl = (false);
	}
}
