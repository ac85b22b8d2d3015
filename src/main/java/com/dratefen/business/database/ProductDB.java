/*
 * Reads and writes products, inventory, product images and report totals in a local SQLite
 * database by building SQL text and running it on the inherited db handle. Most list methods build
 * a WHERE fragment that starts with "AND", store it in a SearchType, and pass it with a PagerType
 * to Query1 or Query2 (or to the inherited Query and Query3). Those helpers run a count query and
 * then a paged query, and map each row through populate1 or populate2. Report methods call open2,
 * run one rawQuery, round money with getNum, and close the cursor and the database in finally.
 * Callers pass raw predicate text in the condition parameters, so that text must be valid SQL
 * where it is spliced in.
 */
package com.dratefen.business.database;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.dratefen.business.common.HttpResultObject;
import com.dratefen.business.common.PagedList;
import com.dratefen.business.common.PagerType;
import com.dratefen.business.common.SearchType;
import com.dratefen.business.data.BaseDataType;
import com.dratefen.business.data.M2BPartner;
import com.dratefen.business.data.M2InventoryView;
import com.dratefen.business.data.M2Product;
import com.dratefen.business.data.MPReturnSheet;
import com.dratefen.business.data.MPReturnSheetItem;
import com.dratefen.business.data.MPurchaseSheet;
import com.dratefen.business.data.MPurchaseSheetItem;
import com.dratefen.business.data.MSReturnSheet;
import com.dratefen.business.data.MSReturnSheetItem;
import com.dratefen.business.data.SalesIncomeItem;
import com.dratefen.business.data.UModule;
import com.dratefen.business.search.ProductSearch;
import com.dratefen.inventory.InventoryStock;
import com.dratefen.myentity.M3ProductImg;
import com.dratefen.myutil.CalendarUtil;
import com.dratefen.utils.CommonUtils;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * Database access class bound to M2Product: getObjectInstance and the populate overrides decide
 * what the inherited BaseDB query methods build from each row.
 */
public class ProductDB extends BaseDB {

	/**
	 * Process-wide singleton, set once by getInstance and shared by every caller afterwards.
	 */
	private static ProductDB instance;

	private ProductDB(Context context) {
		super(context);
	}

	/**
	 * Double-checked locking creates the instance on the first call only, so the Context passed
	 * first is the one kept; contexts passed on later calls are ignored.
	 */
	public static ProductDB getInstance(Context context) {
		if (instance == null) {
			synchronized (ProductDB.class) {
				if (instance == null) {
					instance = new ProductDB(context);
				}
			}
		}
		return instance;
	}
	
	/**
	 * Returns the single product that SingleOrDefault finds for the condition; the condition is
	 * appended to the M2Product query, so it must start with " AND".
	 */
	private M2Product Search(String Condition) {
		SearchType stype = getSearchInstance();
		stype.Condition = Condition;
		return (M2Product) getInstance(context).SingleOrDefault(stype);
	}
	
	/**
	 * Rounds to two decimals, half up, through BigDecimal.valueOf, which uses the double's
	 * shortest decimal string: 2.345 becomes 2.35, 1.005 becomes 1.01, and -2.345 becomes -2.35
	 * because HALF_UP rounds away from zero.
	 */
	private synchronized double getNum(double d){
		return BigDecimal.valueOf(d).setScale(2,BigDecimal.ROUND_HALF_UP).doubleValue();
	}

	//转义SQL字符串中的单引号
	private static String escapeSql(String value){
		// Doubling each quote lets the value sit inside a '...' literal, so O'Neil becomes
		// O''Neil; a null value stays null.
		return value == null ? null : value.replace("'", "''");
	}
	
	/**
	 * Base query for single-table M2Product reads, newest local IDs first.
	 */
	private  SearchType getSearchInstance(){
		 SearchType stype = new SearchType("M2Product");
		 stype.SortBy = " Order by LProductID DESC";
		 return stype;
	}

	/**
	 * When operationType is "Insert", writes the partner row first, so that the ID query that
	 * follows can find it. It then takes LBPartnerID from the first row of getBPartnerIDSql (0 if
	 * there is no row) and writes a log row with the current time, the operation type, the partner
	 * as Gson JSON, the table name, that ID and the merchant. It does not call open2 itself, so db
	 * must already be open.
	 */
	private void insertSyncOperationLog(String insertSql,
			String insertProductSql, String getBPartnerIDSql,
			String operationType, M2BPartner baseObject, Cursor cursor,
			long merchantId) {
		if ("Insert".equals(operationType)) {
			// The ten bound values must match the placeholders in insertProductSql in order: an ID
			// of 0, merchant, name, contact, mobile, type, creation time, creator, and two "Y"
			// flags.
			db.execSQL(insertProductSql, new Object[] { 0,
					baseObject.getMerchantID(), baseObject.getName(),
					baseObject.getContact(), baseObject.getMobile(),
					baseObject.getUType(), baseObject.getCreatedOn(),
					baseObject.getCreatedBy(), "Y", "Y" });
		}

		Gson gs = new Gson();
		cursor = db.rawQuery(getBPartnerIDSql, null);
		int bpartnerID = 0;
		if (cursor.moveToNext()) {
			bpartnerID = cursor.getInt(cursor
					.getColumnIndex("LBPartnerID"));
		}

		db.execSQL(insertSql, new Object[] {
				CommonUtils.getCurrentDateTime(), operationType,
				gs.toJson(baseObject), "M2BPartner", bpartnerID, merchantId,
				"true", "{}" });
	}

	/**
	 * 根据主键ID获取商品实体
	 * @param ProductID
	 * @param MerchantID
	 */
	public M2Product GetProductByID(long ProductID, long MerchantID) {
		// Requires both the server ID and the merchant to match, and returns only rows with both
		// Status and IsValid set to 'Y'; it returns whatever Search returns when nothing matches.
		String Condition = CommonUtils.formatTemplate(" AND ProductID={0} and MerchantID={1} AND Status='Y' and IsValid='Y' ",
				ProductID,MerchantID);
		return Search(Condition);
	}
    
	/**
	 * 根据商品分组获取商品列表
	 */
	public PagedList GetProductsByCategory(int CategoryID, int PageIndex, int PageSize) {
		// Paged list for one category; it filters only on IsValid, so rows with any Status come
		// back.
		PagerType pagertype=new PagerType(PageIndex, PageSize);
		SearchType stype = getSearchInstance();
		stype.Condition = CommonUtils.formatTemplate(" AND CategoryID={0} and IsValid='Y' ",CategoryID);
		return getInstance(context).Query(stype,pagertype);
	}
	
	/**
	 * 根据商品分组获取商品列表(所有)
	 * @param CategoryID
	 */
	public List<M2Product> GetProductsByCategory(int CategoryID) {
		SearchType stype = getSearchInstance();
		stype.Condition = CommonUtils.formatTemplate("AND CategoryID={0} and IsValid='Y' ",CategoryID);
		// Unpaged query over every valid product in the category.
		List productList = getInstance(context).Query(stype);
		
		// Arrays.asList over the copied array gives a fixed-size list, so callers can set elements
		// but add or remove throws UnsupportedOperationException.
		return Arrays.asList((M2Product[]) productList.toArray(new M2Product[productList.size()]));
	}
    
	/**
	 * @param productID
	 */
	public List<M2Product> GetProductsById(int productID,int PageIndex, int PageSize) {
		// Paged lookup by server ProductID; it returns null instead of an empty list when the
		// paged result or its ListData is null.
		SearchType stype = getSearchInstance();
		PagerType pagertype=new PagerType();
		pagertype.PageIndex=PageIndex;
		pagertype.PageSize=PageSize;
		stype.Condition = CommonUtils.formatTemplate("AND ProductID={0} and IsValid='Y' ",productID);
		PagedList productLists= getInstance(context).Query(stype,pagertype);
		
		return productLists != null && productLists.ListData != null ?Arrays.asList((M2Product[]) productLists.ListData.toArray(new M2Product[productLists.ListData.size()])):null;
	}
	
	
	/**
	 * Reads M2InventoryView rows (one per product per store), maps them to M2Product through
	 * Query1 and populate1, and then filters them in memory by product IDs. It returns null both
	 * when nothing matches and when the ID combination has no branch below.
	 */
	public List<M2Product> GetProductsByStore(long UmerchantID, long StoreID,long LStoreID,long ProductID, long LProductID,
			int PageIndex, int PageSize,boolean onlyValid,String keyword,String CategoryName,Boolean exactMatch) {
        SearchType stype=new SearchType("M2InventoryView");
        stype.SortBy= " Order by Name DESC";
		PagerType pagertype = new PagerType();
		pagertype.PageIndex = PageIndex;
		pagertype.PageSize = PageSize;
		// Keeps the SearchType's initial condition when StoreID is negative, because none of the
		// store branches assigns it in that case.
		String wherecondition=stype.Condition;
		String barcode="";
		String categoryCond="";
		String productCond="";
		// onlyValid limits rows to Status 'Y'; otherwise both 'Y' and 'N' pass, which still leaves
		// out soft-deleted 'D' rows.
		if(onlyValid){//only valid
			productCond=" and Status='Y'";
		}else{//valid or invalid
			productCond=" and (Status='Y' or Status='N')";
		}
		if(!TextUtils.isEmpty(CategoryName)){
			// Subquery chain from category name to CategoryID to the product mapping table; every
			// category with that name counts, so duplicate names widen the match.
			categoryCond=" AND ProductID IN (SELECT ProductID from M2ProductMapCategory  where CategoryID IN (SELECT CategoryID From M2ProductCategory Where Name='"+escapeSql(CategoryName)+"' ))";
		}
		if(!TextUtils.isEmpty(keyword)){
			// The same escaped keyword fills all three {0} slots, so the match is a substring on
			// name, sku or Barcode: "12" finds barcode "4512".
			barcode= CommonUtils.formatTemplate(" and (name like '%{0}%' or sku like '%{0}%' or Barcode like '%{0}%' ) ", escapeSql(keyword));
		}
		
		// exactMatch adds product IDs to the SQL; with StoreID 0 only local store and local
		// product IDs are used, and with StoreID > 0 either the server or the local ID may match.
		if(exactMatch){//同时按商品过滤
			if(StoreID==0){
				wherecondition=  CommonUtils.formatTemplate("AND MerchantID={0} AND LStoreID={1} and LProductID={2}", 
						UmerchantID,LStoreID,LProductID);
			}else if(StoreID>0){
				wherecondition=CommonUtils.formatTemplate(
						"AND MerchantID={0} AND (StoreID={1} OR LStoreID={2}) AND (ProductID={3} or LProductID={4})",
						UmerchantID, StoreID,LStoreID,ProductID,LProductID);
			}
		}else{
			if(StoreID==0){
				wherecondition=  CommonUtils.formatTemplate("AND MerchantID={0} AND LStoreID={1}", 
						UmerchantID,LStoreID);
			}else if(StoreID>0){
				wherecondition=CommonUtils.formatTemplate(
						"AND MerchantID={0} AND (StoreID={1} OR LStoreID={2}) ",
						UmerchantID, StoreID,LStoreID);
			}
		}
		// Every fragment starts with " and" or " AND", so simple concatenation in this order
		// yields one valid chain of predicates.
		stype.Condition =wherecondition+productCond+barcode+categoryCond;
		PagedList productLists = Query1(stype, pagertype);
		List<M2Product> list=productLists != null && productLists.ListData != null ?Arrays.asList((M2Product[]) productLists.ListData.toArray(new M2Product[productLists.ListData.size()])):null;
		// Post-filter on the page just read. If both IDs are 0, the whole page is returned. If
		// both are positive, rows matching either ID are kept. If only LProductID is positive,
		// rows with that local ID are kept. Any other pair, such as ProductID > 0 with LProductID
		// 0, falls through to return null.
		if(list!=null&&list.size()>0){
			Log.i("id","productid: "+ProductID +" lproductid: "+LProductID);
			if(ProductID==0&&LProductID==0){
				return list;
			}else{
				if(ProductID>0&&LProductID>0){
					List<M2Product> listAll=new ArrayList<M2Product>();
					for(M2Product product:list){
						if(product.LProductID==LProductID||product.ProductID==ProductID)
							listAll.add(product);
					}
					return listAll;
				}else if(ProductID==0&&LProductID>0){
					List<M2Product> listAll=new ArrayList<M2Product>();
					for(M2Product product:list){
						if(product.LProductID==LProductID)
							listAll.add(product);
					}
					return listAll;
				}
			}
		}
		return null;
	}
	
	/**
	 * Pages M2InventoryView rows for a merchant, picking one WHERE template from whether StoreID,
	 * LStoreID, ProductID and LProductID are positive or zero. It then runs a second aggregate
	 * query over the same filter and publishes the totals through InventoryStock's static fields.
	 */
	public List<M2InventoryView> GetProductsByStoreAndProduct(long UmerchantID,long StoreID, long LStoreID, long ProductID,long LProductID, 
			int PageIndex, int PageSize) {
        SearchType stype=new SearchType("M2InventoryView");
        stype.SortBy= " Order by LProductID DESC";
		PagerType pagertype = new PagerType();
		pagertype.PageIndex = PageIndex;
		pagertype.PageSize = PageSize;
		String wherecondition=stype.Condition;
		// Decision tree: the store level is chosen first from StoreID and LStoreID, then the
		// product level from ProductID and LProductID. Negative IDs match no branch and leave the
		// initial condition in place.
		if(StoreID>0){//StoreID 仓库ID 
			if(LStoreID>0){
				if(ProductID>0){//ProductID 产品ID
					if(LProductID>0){
						wherecondition= CommonUtils.formatTemplate(
								"AND MerchantID={0} AND ((LStoreID={1} OR StoreID={2}) AND (ProductID={3} OR LProductID={4}))",
								UmerchantID,StoreID,LStoreID,LProductID,ProductID);
					}else if(LProductID==0){
						wherecondition= CommonUtils.formatTemplate(
								"AND MerchantID={0} AND ((LStoreID={1} OR StoreID={2}) AND (LProductID={3}))",
								UmerchantID,StoreID,LStoreID,ProductID);
					}
				}else if(ProductID==0){
					wherecondition= CommonUtils.formatTemplate(
							"AND MerchantID={0} AND (LStoreID={1} OR StoreID={2})",
							UmerchantID,StoreID,LStoreID);
				}
			}else if(LStoreID==0){
				if(ProductID>0){
					if(LProductID>0){
						wherecondition= CommonUtils.formatTemplate(
								"AND MerchantID={0} AND ((LStoreID={1}) AND (ProductID={2} OR LProductID={3}))",
								UmerchantID,StoreID,LProductID,ProductID);
					}else if(LProductID==0){
						wherecondition= CommonUtils.formatTemplate(
								"AND MerchantID={0} AND (LStoreID={1} AND LProductID={2})",
								UmerchantID,StoreID,ProductID);
					}
				}else if(ProductID==0){
					wherecondition=  CommonUtils.formatTemplate("AND MerchantID={0} AND LStoreID={1}", 
							UmerchantID,StoreID);
				}
			}
		}else if(StoreID==0&&ProductID>0){
			if(LProductID>0){
				wherecondition= CommonUtils.formatTemplate(
						"AND MerchantID={0} AND (ProductID={1} or LProductID={2})", UmerchantID,LProductID,ProductID);
			}else if(LProductID==0){
				wherecondition= CommonUtils.formatTemplate(
						"AND MerchantID={0} AND LProductID={1}", UmerchantID,ProductID);
			}
		}else if(StoreID==0&&ProductID==0){
			wherecondition= CommonUtils.formatTemplate("AND MerchantID={0}", UmerchantID);
		}
		stype.Condition =wherecondition;
		// The page is read first; the totals below cover every matching row, not only this page,
		// so 25 matches with PageSize 10 give a 10-item list and a totalCount of 25.
		PagedList productLists =Query2(stype, pagertype);
		String sql="";
		if(!TextUtils.isEmpty(wherecondition)){
			sql="select count(1) as totalcount,sum(Qty) as totalQty,sum(Price) as totalPrice from M2InventoryView where 1=1 "+wherecondition;
		}else {
			sql="select count(1) as totalcount,sum(Qty) as totalQty,sum(Price) as totalPrice from M2InventoryView where 1=1 and MerchantID="+UmerchantID;
		}
	    // Query2 closed the database in its finally block, so it has to be opened again for the
	    // totals query.
	    open2();
        Cursor cu=db.rawQuery(sql, null);
        if(cu.moveToNext()){
       	 // These static fields are the only way callers receive the totals, so they hold the
       	 // values from the most recent call, whichever caller made it.
       	 InventoryStock.totalQuantity=cu.getDouble(cu.getColumnIndex("totalQty"));
       	 InventoryStock.totalAmount=cu.getDouble(cu.getColumnIndex("totalPrice"));
       	 InventoryStock.totalCount=cu.getInt(cu.getColumnIndex("totalcount"));
        }
        cu.close();
        close();
		return productLists != null && productLists.ListData != null ?Arrays.asList((M2InventoryView[]) productLists.ListData.toArray(new M2InventoryView[productLists.ListData.size()])):null;
	}
	
	/**
	 * Same store and product decision tree as GetProductsByStoreAndProduct, with rows sorted by
	 * Qty descending; the Qty argument is read only in the branch taken when wherecondition is
	 * empty.
	 */
	public List<M2InventoryView> GetProductsByStoreAndProduct2(long UmerchantID,long StoreID, long LStoreID, long ProductID,long LProductID, 
			int PageIndex, int PageSize,Double Qty) {
        SearchType stype=new SearchType("M2InventoryView");
        stype.SortBy= " Order by Qty DESC";
		PagerType pagertype = new PagerType();
		pagertype.PageIndex = PageIndex;
		pagertype.PageSize = PageSize;
		String wherecondition=stype.Condition;
		if(StoreID>0){//StoreID 仓库ID 
			if(LStoreID>0){
				if(ProductID>0){//ProductID 产品ID
					if(LProductID>0){
						wherecondition= CommonUtils.formatTemplate(
								"AND MerchantID={0} AND ((LStoreID={1} OR StoreID={2}) AND (ProductID={3} OR LProductID={4}))",
								UmerchantID,StoreID,LStoreID,LProductID,ProductID);
					}else if(LProductID==0){
						wherecondition= CommonUtils.formatTemplate(
								"AND MerchantID={0} AND ((LStoreID={1} OR StoreID={2}) AND (LProductID={3}))",
								UmerchantID,StoreID,LStoreID,ProductID);
					}
				}else if(ProductID==0){
					wherecondition= CommonUtils.formatTemplate(
							"AND MerchantID={0} AND (LStoreID={1} OR StoreID={2})",
							UmerchantID,StoreID,LStoreID);
				}
			}else if(LStoreID==0){
				if(ProductID>0){
					if(LProductID>0){
						wherecondition= CommonUtils.formatTemplate(
								"AND MerchantID={0} AND ((LStoreID={1}) AND (ProductID={2} OR LProductID={3}))",
								UmerchantID,StoreID,LProductID,ProductID);
					}else if(LProductID==0){
						wherecondition= CommonUtils.formatTemplate(
								"AND MerchantID={0} AND (LStoreID={1} AND LProductID={2})",
								UmerchantID,StoreID,ProductID);
					}
				}else if(ProductID==0){
					wherecondition=  CommonUtils.formatTemplate("AND MerchantID={0} AND LStoreID={1}", 
							UmerchantID,StoreID);
				}
			}
		}else if(StoreID==0&&ProductID>0){
			if(LProductID>0){
				wherecondition= CommonUtils.formatTemplate(
						"AND MerchantID={0} AND (ProductID={1} or LProductID={2})", UmerchantID,LProductID,ProductID);
			}else if(LProductID==0){
				wherecondition= CommonUtils.formatTemplate(
						"AND MerchantID={0} AND LProductID={1}", UmerchantID,ProductID);
			}
		}else if(StoreID==0&&ProductID==0){
			wherecondition= CommonUtils.formatTemplate("AND MerchantID={0}", UmerchantID);
		}
		stype.Condition =wherecondition;
		
		 // As in the other variant, the page is read before the totals and the database is
		 // reopened afterwards, because Query2 closes it.
		 PagedList productLists =Query2(stype, pagertype);
		 String sql="";
			if(!TextUtils.isEmpty(wherecondition)){
				sql="select count(1) as totalcount,sum(Qty) as totalQty,sum(Price) as totalPrice from M2InventoryView where 1=1 "+wherecondition;
			}else {
				sql="SELECT * FROM M2InventoryView WHERE MerchantID="+UmerchantID+"AND Qty<="+Qty;
			}
		    open2();
	        Cursor cu=db.rawQuery(sql, null);
	        if(cu.moveToNext()){
	       	 InventoryStock.totalQuantity=cu.getDouble(cu.getColumnIndex("totalQty"));
	       	 InventoryStock.totalAmount=cu.getDouble(cu.getColumnIndex("totalPrice"));
	       	 InventoryStock.totalCount=cu.getInt(cu.getColumnIndex("totalcount"));
	        }
	        cu.close();
	        close();
			return productLists != null && productLists.ListData != null ?Arrays.asList((M2InventoryView[]) productLists.ListData.toArray(new M2InventoryView[productLists.ListData.size()])):null;
	}
    
	/**
	 * Exact lookup by barcode or SKU within one store: with StoreID 0 only the local store ID is
	 * used, and with StoreID > 0 either store ID may match. Paging uses PagerType's defaults
	 * because no page is set.
	 */
	public List<M2Product> GetProductsByStore_Barcode(long UmerchantID,long LStoreID,long StoreID,String Barcode){
        SearchType stype=new SearchType("M2InventoryView");
        stype.SortBy= " Order by LProductID DESC";
		PagerType pagertype = new PagerType();
		String wherecondition=stype.Condition;
		if(StoreID==0){
			wherecondition=  CommonUtils.formatTemplate("AND MerchantID={0} AND LStoreID={1} AND (Barcode='{2}' or sku='{2}' )", UmerchantID,LStoreID,escapeSql(Barcode));
		}else if(StoreID>0){
			wherecondition=CommonUtils.formatTemplate(
					"AND MerchantID={0} AND (StoreID={1} OR LStoreID={2}) AND (Barcode='{3}' or sku='{3}')", UmerchantID, StoreID,LStoreID,escapeSql(Barcode));
		}
		stype.Condition =wherecondition;
		PagedList productLists = Query1(stype, pagertype);
		return productLists != null && productLists.ListData != null ?Arrays.asList((M2Product[]) productLists.ListData.toArray(new M2Product[productLists.ListData.size()])):null;
	}
	
	/**
	 * Lists one merchant's active products from M2ProductView through Query3. A non-empty keyword
	 * takes priority over the category IDs. Category combinations with no branch, such as
	 * categoryid > 0 with lcategoryid 0, keep the initial condition.
	 */
	public List<M2Product> GetProductsByUmerchant(long UMerchantID, int PageIndex, int PageSize,int categoryid,int lcategoryid,String keyword) {
		SearchType stype=new SearchType("M2ProductView");
		stype.SortBy= " Order by LProductID DESC";
		PagerType pagertype = new PagerType();
		pagertype.PageIndex = PageIndex;
		pagertype.PageSize = PageSize;
		String wherecondition=stype.Condition;
		if(!TextUtils.isEmpty(keyword)){
			// The keyword also matches categoryname here, so searching for a category name returns
			// every product in that category.
			wherecondition= CommonUtils.formatTemplate("AND MerchantID={0} and Status='Y' and (name like '%{1}%' or sku like '%{1}%' or barcode like '%{1}%' or categoryname like '%{1}%') ",
					UMerchantID,escapeSql(keyword));
				
		}else if(categoryid==0&&lcategoryid==0){//全部商品
			wherecondition=  CommonUtils.formatTemplate("AND MerchantID={0} AND Status='Y'", 
				UMerchantID);
		}else if(categoryid==0&&lcategoryid>0){
			wherecondition=  CommonUtils.formatTemplate("AND MerchantID={0} AND Status='Y' and LCategoryID={1}",
					UMerchantID,lcategoryid);
		}else if(categoryid>0&&lcategoryid>0){//分组下的商品
			wherecondition=  CommonUtils.formatTemplate("AND MerchantID={0} AND Status='Y' and (LCategoryID={1} or CategoryID={2})",
					UMerchantID,lcategoryid,categoryid);
		}else if(categoryid==-1){//未分组商品
			wherecondition= CommonUtils.formatTemplate("AND MerchantID={0} AND Status='Y' AND categoryid is null", UMerchantID);
		}
	    stype.Condition=wherecondition;
	    PagedList lists= Query3(stype, pagertype);
		return lists != null && lists.ListData != null ?
				Arrays.asList((M2Product[]) lists.ListData.toArray(new M2Product[lists.ListData.size()])):null;
	}

	/**
	 * Newer form of GetProductsByUmerchant that takes its paging, merchant, keyword and category
	 * filters from a ProductSearch, sorts by Qty, and adds a branch for a server category with no
	 * local one.
	 */
	public List<M2Product> GetProductsByUmerchantNew(ProductSearch ms,boolean onlyValid) {
		SearchType stype=new SearchType("M2ProductView");
	    stype.SortBy= " Order by Qty DESC";
		PagerType pagertype = new PagerType();
		pagertype.PageIndex = ms.PageIndex;
		pagertype.PageSize = ms.PageSize;
		String wherecondition=stype.Condition;
		String pCond="";
		if(onlyValid){//只有valid
			pCond="Status='Y'";
		}else{//有valid 或invalid
			pCond="( Status='Y' or Status='N')";	
		}
		if(!TextUtils.isEmpty(ms.KeyWord)){
			// Placeholder numbers follow argument positions, so {2} is the status clause here. For
			// MerchantID 7 with onlyValid and keyword "tea" this gives "AND MerchantID=7 and
			// Status='Y' and (name like '%tea%' or ...)".
			wherecondition= CommonUtils.formatTemplate("AND MerchantID={0} and {2} and (name like '%{1}%' or sku like '%{1}%' or barcode like '%{1}%' or categoryname like '%{1}%') ",
					ms.MerchantID,escapeSql(ms.KeyWord),pCond);
				
		}else if(ms.CategoryID==0&&ms.LCategoryID==0){//全部商品
			wherecondition=  CommonUtils.formatTemplate("AND MerchantID={0} AND {1}", 
					ms.MerchantID,pCond);
		}else if(ms.CategoryID==0&&ms.LCategoryID>0){
			// Example: MerchantID 7, LCategoryID 3 and onlyValid give "AND MerchantID=7 AND
			// Status='Y' and LCategoryID=3".
			wherecondition=  CommonUtils.formatTemplate("AND MerchantID={0} AND {2} and LCategoryID={1}",
					ms.MerchantID,ms.LCategoryID,pCond);
		}else if(ms.CategoryID>0&&ms.LCategoryID==0){
			wherecondition=  CommonUtils.formatTemplate("AND MerchantID={0} AND {2} and CategoryID={1}",
					ms.MerchantID,ms.CategoryID,pCond);
		}else if(ms.CategoryID>0&&ms.LCategoryID>0){//分组下的商品
			wherecondition=  CommonUtils.formatTemplate("AND MerchantID={0} AND {3} and (LCategoryID={1} or CategoryID={2})",
					ms.MerchantID,ms.LCategoryID,ms.CategoryID,pCond);
		}else if(ms.CategoryID==-1){//未分组商品
			wherecondition= CommonUtils.formatTemplate("AND MerchantID={0} AND {1} AND categoryid is null",
					ms.MerchantID,pCond);
		}
	    stype.Condition =wherecondition;
	    PagedList lists= Query3(stype, pagertype);
		return lists != null && lists.ListData != null ?
				Arrays.asList((M2Product[]) lists.ListData.toArray(new M2Product[lists.ListData.size()])):null;
		
	}
	
	/**
	 * Counts matching rows with GetCountSQL, then reads one page with GetPagerSQL, mapping each
	 * row through populate1. Any exception is swallowed, so it always returns a PagedList with
	 * non-null ListData, which may be partly filled or empty, and TotalRecord may stay at its
	 * default.
	 */
	public PagedList Query1(SearchType stype, PagerType pagertype) {
		PagedList result = new PagedList();
		List<M2Product> list = new ArrayList<M2Product>();
		try {
			open2();
			Cursor cu = db.rawQuery(stype.GetCountSQL(), null);
			if (cu.moveToNext()) {
				result.TotalRecord = cu.getInt(0);
			}
			cu.close();
			String sql=stype.GetPagerSQL(pagertype);
			Log.i("sql", "sql: "+sql);
			cu = db.rawQuery(stype.GetPagerSQL(pagertype), null);
			while (cu.moveToNext()) {
				BaseDataType o = this.populate1(cu, getObjectInstance());
				list.add((M2Product) o);
			}
			cu.close();
		} catch (Exception ex) {

		} finally {
			// Runs in finally, so the database is closed even after a failed query; callers that
			// need db afterwards must call open2 again.
			close();
		}
		result.ListData = list;
		return result;
	}
	
	/**
	 * Same count-then-page flow as Query1, but it builds M2InventoryView objects with populate2,
	 * so the stype condition must target M2InventoryView columns.
	 */
	public PagedList Query2(SearchType stype, PagerType pagertype) {
		PagedList result = new PagedList();
		List<M2InventoryView> list = new ArrayList<M2InventoryView>();
		try {
			open2();
			Cursor cu = db.rawQuery(stype.GetCountSQL(), null);
			if (cu.moveToNext()) {
				result.TotalRecord = cu.getInt(0);
			}
			cu.close();
			String sql=stype.GetPagerSQL(pagertype);
			Log.i("sql", "sql: "+sql);
			cu = db.rawQuery(stype.GetPagerSQL(pagertype), null);
			while (cu.moveToNext()) {
				M2InventoryView o =populate2(cu, new M2InventoryView());
				list.add(o);
			}
			cu.close();
		} catch (Exception ex) {

		} finally {
			close();
		}
		result.ListData = list;
		return result;
	}
	
	
	/**
	 * Treats KeyWord as an exact barcode or SKU for one merchant and returns the single active,
	 * valid product found.
	 */
	public M2Product SearchByBarcode(ProductSearch ms) {
		String Condition = CommonUtils.formatTemplate(" AND (Barcode='{0}' or SKU='{0}') and MerchantID={1} AND Status='Y' and IsValid='Y' ",
				escapeSql(ms.KeyWord),ms.MerchantID);
		return Search(Condition);
	}
    
	/**
	 * 根据名称模糊查询
	 * @param key
	 */
	public List<M2Product> SearchByKeyValue(String key,PagerType pagertype) {
		SearchType stype = new SearchType("M2Product");
		// In LIKE two % signs in a row behave like one, so this is a plain substring match on Name
		// across all merchants.
		stype.Condition = CommonUtils.formatTemplate(" AND Name like'%%{0}%%' and IsValid='Y' ", escapeSql(key));
		PagedList products= getInstance(context).Query(stype,pagertype);
		return products != null && products.ListData != null ?Arrays.asList((M2Product[]) products.ListData.toArray(new M2Product[products.ListData.size()])):null;
	}
	
	/**
	 * 查询
	 * @param key
	 */
	public List<M2Product> SearchByName(String key,PagerType pagertype) {
		SearchType stype = new SearchType("M2Product");
		// Exact name match across all merchants, restricted to valid rows.
		stype.Condition = CommonUtils.formatTemplate(" AND Name='{0}' and IsValid='Y' ", escapeSql(key));
		PagedList lists= getInstance(context).Query(stype,pagertype);
		return lists != null && lists.ListData != null ?
				Arrays.asList((M2Product[]) lists.ListData.toArray(new M2Product[lists.ListData.size()])):null;
	}
    
	public M2Product SearchBySKU(String sku) {
		// Matches the SKU across all merchants and ignores Status; only IsValid is checked.
		String Condition = CommonUtils.formatTemplate(" AND SKU='{0}' and IsValid='Y' ", escapeSql(sku));
		return Search(Condition);
	}

	@Override
	public BaseDataType SingleOrDefault(SearchType Obj) {
		return (M2Product) super.SingleOrDefault(Obj);
	}
    
	protected Boolean UpdateCSid(List<HttpResultObject> result) {
		// Delegates to the inherited method with the "Product" table name and "ProductID" key
		// column.
		return getInstance(context).UpdateCSid(result, "Product", "ProductID");
	}
	
	
	/**
	 * 按加权平均更新商品成本价
	 */
	public void UpdatePriceCost(MPurchaseSheet mPurchaseSheet){
		try{
			open2();
			String sql="";
			List<M2Product> InventoryList=new ArrayList<M2Product>();
			List<M2Product> ProductList=new ArrayList<M2Product>();
			StringBuilder productBuilder=new StringBuilder();
			// Builds ",3,8,12" from the local IDs; the leading comma is removed below.
			for(MPurchaseSheetItem item:mPurchaseSheet.SheetItems){
				productBuilder.append(",").append(item.LProductID);
			}
			
			// With an empty item list, substring(1) throws, and the catch ends the method without
			// any update.
			String productString=productBuilder.toString().substring(1);
			// GROUP BY LProductID returns one row per product, which gives one stock quantity per
			// product to use as the old quantity.
			sql=CommonUtils.formatTemplate("SELECT LProductID,Qty FROM M2InventoryView WHERE LProductID IN({0}) GROUP BY LProductID", productString);
			Cursor cursor1=db.rawQuery(sql, null);
			while(cursor1.moveToNext()){
				M2Product product=new M2Product();
				product.LProductID=cursor1.getInt(cursor1.getColumnIndex("LProductID"));
				product.setQty(cursor1.getDouble(cursor1.getColumnIndex("Qty")));
				InventoryList.add(product);
			}
			cursor1.close();
			
			String sql1=CommonUtils.formatTemplate("SELECT LProductID,PriceCost FROM M2Product WHERE LProductID IN({0})", productString);
		    Cursor cursor2=db.rawQuery(sql1, null);
		    while(cursor2.moveToNext()){
		    	M2Product product=new M2Product();
		    	product.LProductID=cursor2.getInt(cursor2.getColumnIndex("LProductID"));
		    	product.setPriceCost(cursor2.getDouble(cursor2.getColumnIndex("PriceCost")));
		    	ProductList.add(product);
		    }
		    cursor2.close();
		    
		    // Both old values are read from lists loaded before any UPDATE runs, so two items for
		    // the same product each use the pre-purchase values.
		    for(MPurchaseSheetItem item:mPurchaseSheet.SheetItems){
		    	double amt_oldQty=0,amt_oldCost=0;
		    	// If a product appears more than once in a list, the later entry wins, because
		    	// each match overwrites the earlier one.
		    	for(M2Product product:ProductList){
		    		if(product.LProductID==item.LProductID){
		    			amt_oldCost=product.PriceCost;
		    		}
		    	}
		    	
		    	for(M2Product product:InventoryList){
		    		if(product.LProductID==item.LProductID){
		    			amt_oldQty=product.getQty();
		    		}
		    	}
		    	
		    	double newPricecost=(amt_oldQty*amt_oldCost+item.Quantity*item.Price)/(amt_oldQty+item.Quantity);
		    	String temp=CommonUtils.formatTemplate("UPDATE M2Product SET PriceCost={0} WHERE LProductID={1}", newPricecost,item.LProductID);
		    	db.execSQL(temp);
		    }
		    
		}catch (Exception e) {
			
		}finally{
			close();
		}
	}


	@Override
	protected BaseDataType getObjectInstance() {
		return new M2Product();
	}
    
	/**
	 * 逻辑删除：将状态置为D并设为无效
	 */
	public boolean delete(M2Product entity,String CSID,String CompanyCode,long CompanyID){
		entity.Status ="D";
		entity.IsValid="N";
		return super.Update(entity, false);
	}
    
	/**
	 * 删除本地往来单位
	 */
	public synchronized void deletePartner(M2BPartner o) {
		try {
			open2();
			String sql = "DELETE FROM M2BPartner WHERE LBPartnerID="+o.LBPartnerID+" AND MerchantID="+o.MerchantID;
			db.execSQL(sql);
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			close();
		}
    }

	/**
	 * Loads every row of M2ProductView sorted by Name descending into the ten-value M2Product
	 * constructor; nothing is paged, so the whole view is read into memory.
	 */
	public List<M2Product> getAll() {
		List<M2Product> arr=new ArrayList<M2Product>();
		Cursor cursor = db.rawQuery("SELECT *, _ROWID_ NAVICAT_ROWID FROM M2ProductView Order by Name DESC", null);
		while(cursor.moveToNext()){
			M2Product product=new M2Product(cursor.getLong(cursor.getColumnIndex("LProductID")), cursor.getLong(cursor.getColumnIndex("ProductID")), cursor.getLong(cursor.getColumnIndex("MerchantID")), cursor.getString(cursor.getColumnIndex("Name")), cursor.getString(cursor.getColumnIndex("SKU")), cursor.getString(cursor.getColumnIndex("Barcode")), cursor.getDouble(cursor.getColumnIndex("Qty")), cursor.getDouble(cursor.getColumnIndex("PriceCost")), cursor.getDouble(cursor.getColumnIndex("PriceSale")), cursor.getDouble(cursor.getColumnIndex("PricePurchase")));

			arr.add(product);
		}
		this.close();
		return arr;
	}

		/**
		 * Pages ten inventory rows at a time whose Qty is at or below the threshold. SQLite works
		 * out the offset as (PageIndex - 1) * 10, so PageIndex 3 skips 20 rows and returns rows 21
		 * to 30, and PageIndex 1 starts at the first row.
		 */
		public List<M2InventoryView> getM2InventoryView(long merchantID,double Qty,int PageIndex) {
			open2();
			List<M2InventoryView> arr=new ArrayList<M2InventoryView>();
			String wherecondition=" WHERE 1=1 AND MerchantID="+merchantID+" AND Qty<="+Qty+" Order by Qty DESC ";
			String sql = "SELECT * FROM M2InventoryView" +wherecondition +" limit 10 Offset (" + PageIndex + " -1) * 10";
			Cursor cursor = db.rawQuery(sql, null);
			while(cursor.moveToNext()){
				M2InventoryView m2InventoryView=new M2InventoryView(cursor.getLong(cursor.getColumnIndex("MerchantID")), cursor.getLong(cursor.getColumnIndex("StoreID")), cursor.getLong(cursor.getColumnIndex("LStoreID")),
						cursor.getLong(cursor.getColumnIndex("ProductID")), cursor.getLong(cursor.getColumnIndex("LProductID")), cursor.getLong(cursor.getColumnIndex("QtyIN")),cursor.getLong(cursor.getColumnIndex("QtyOut")),
						cursor.getString(cursor.getColumnIndex("Name")), cursor.getDouble(cursor.getColumnIndex("Qty")), cursor.getString(cursor.getColumnIndex("StoreName")),cursor.getDouble(cursor.getColumnIndex("Price")),
						cursor.getDouble(cursor.getColumnIndex("PriceCost")),cursor.getDouble(cursor.getColumnIndex("PricePurchase")));
				arr.add(m2InventoryView);
			}
			close();
			return arr;
		}
		
	/**
	 * Same paging as getM2InventoryView, but Barcode is spliced in raw right after the Qty test,
	 * so the caller must pass either an empty string or a fragment that starts with " AND".
	 */
	public List<M2InventoryView> getM2InventoryView2(long merchantID,double Qty,String Barcode,int PageIndex) {
			open2();
			List<M2InventoryView> arr=new ArrayList<M2InventoryView>();
			String wherecondition=" WHERE 1=1 AND MerchantID="+merchantID+" AND Qty<="+Qty+Barcode+" Order by Qty DESC ";
			String sql = "SELECT * FROM M2InventoryView" +wherecondition +" limit 10 Offset (" + PageIndex + " -1) * 10";
			Cursor cursor = db.rawQuery(sql, null);
			while(cursor.moveToNext()){
				M2InventoryView m2InventoryView=new M2InventoryView(cursor.getLong(cursor.getColumnIndex("MerchantID")), cursor.getLong(cursor.getColumnIndex("StoreID")), cursor.getLong(cursor.getColumnIndex("LStoreID")),
						cursor.getLong(cursor.getColumnIndex("ProductID")), cursor.getLong(cursor.getColumnIndex("LProductID")), cursor.getLong(cursor.getColumnIndex("QtyIN")),cursor.getLong(cursor.getColumnIndex("QtyOut")),
						cursor.getString(cursor.getColumnIndex("Name")), cursor.getDouble(cursor.getColumnIndex("Qty")), cursor.getString(cursor.getColumnIndex("StoreName")),cursor.getDouble(cursor.getColumnIndex("Price")),
						cursor.getDouble(cursor.getColumnIndex("PriceCost")),cursor.getDouble(cursor.getColumnIndex("PricePurchase")));
				arr.add(m2InventoryView);
			}
			close();
			return arr;
		}
		
		//读取商品图片路径
		public String getM2ProductImg(long merchantID,long img_Id) {
			open2();
			String img_path="";
			String img_sql="SELECT ImgPath FROM M2ProductImg WHERE ProductID="+img_Id+" AND MerchantID="+merchantID;
			Cursor img_sql_cursor=db.rawQuery(img_sql, null);
			if(img_sql_cursor.moveToNext()){
				img_path=img_sql_cursor.getString(img_sql_cursor.getColumnIndex("ImgPath"));
			}
			close();
			return img_path;
		}
		
		//功能模块
		public synchronized List<UModule> getModeName() {
			UModule u=null;
			Cursor cursor = null;
			List<UModule> arr=new ArrayList<UModule>();
			try {
				open2();
				String sql = "SELECT * FROM UModule WHERE MTo='M'";
				cursor = db.rawQuery(sql, null);
				while (cursor.moveToNext()) {
					u=new UModule();
					u.ModuleID=cursor.getLong(cursor.getColumnIndex("ModuleID"));
					u.ParentID=cursor.getLong(cursor.getColumnIndex("ParentID"));
					u.Name=cursor.getString(cursor.getColumnIndex("Name"));
					u.Url=cursor.getString(cursor.getColumnIndex("Url"));
					u.DispOrder=cursor.getLong(cursor.getColumnIndex("DispOrder"));
					u.MType=cursor.getString(cursor.getColumnIndex("MType"));
					u.MTo=cursor.getString(cursor.getColumnIndex("MTo"));
					u.MStatus=cursor.getString(cursor.getColumnIndex("MStatus"));
					arr.add(u);
					Log.i("Name>>>>>>>>>>>>>>>>", u.Name+"");
				}
			} catch (Exception ex) {
				
			}finally{
				if(cursor!=null)cursor.close();
				close();
			}
			return arr;
		}

		//采购明细
		public List<SalesIncomeItem> getPRecode(M2Product product,long merchantID,String createdBy) {
			List<SalesIncomeItem> arr=new ArrayList<SalesIncomeItem>();
			try {
				open2();
				String sql="";
				if(product.ProductID>0){
					sql="select * from RptM_PurchaseDetail_View where ProductID="+product.ProductID
							+" and MerchantID="+merchantID+" and CreatedBy=? and Status='Y'";
				}else{
					sql="select * from RptM_PurchaseDetail_View where LProductID="+product.LProductID
							+" and MerchantID="+merchantID+" and CreatedBy=? and Status='Y'";
				}
				System.out.println("select str---"+sql);
				Cursor cu=db.rawQuery(sql, new String[]{createdBy});
				while(cu.moveToNext()){
					SalesIncomeItem item=new SalesIncomeItem();
					item.setProductID(cu.getLong(cu.getColumnIndex("ProductID")));
					item.setLProductID(cu.getLong(cu.getColumnIndex("LProductID")));
					item.setProductName(cu.getString(cu.getColumnIndex("ProductName")));
					item.setPrice(cu.getDouble(cu.getColumnIndex("Price")));
					item.setQuantity(cu.getDouble(cu.getColumnIndex("Quantity")));
					item.setAmount(cu.getDouble(cu.getColumnIndex("Amount")));
					item.setBPartnerName(cu.getString(cu.getColumnIndex("BPartnerName")));
					item.setDate(cu.getString(cu.getColumnIndex("Date")));
					System.out.println("BPartnerName--"+cu.getColumnIndex("BPartnerName")+"--"+item.getBPartnerName());
					arr.add(item);
				}
				cu.close();
			} catch (Exception ex) {
				
			} finally {
				close();
			}
			return arr;
		}

		//销售明细
		public List<SalesIncomeItem> getSRecode(M2Product product,long merchantID,String createdBy) {
			List<SalesIncomeItem> arr=new ArrayList<SalesIncomeItem>();
			try {
				open2();
				String sql="";
				if(product.ProductID>0){
					sql="select * from RptM_SellDetail_View where ProductID="+product.ProductID+" and MerchantID="
							+merchantID+" and CreatedBy=? and Status='Y'";
				}else{
					sql="select * from RptM_SellDetail_View where LProductID="+product.LProductID
							+" and MerchantID="+merchantID+" and CreatedBy=? and Status='Y'";
				}
				System.out.println("select str2---"+sql);
				Cursor cu=db.rawQuery(sql, new String[]{createdBy});
				while(cu.moveToNext()){
					SalesIncomeItem item=new SalesIncomeItem();
					item.setProductID(cu.getLong(cu.getColumnIndex("ProductID")));
					item.setLProductID(cu.getLong(cu.getColumnIndex("LProductID")));
					item.setProductName(cu.getString(cu.getColumnIndex("ProductName")));
					item.setQuantity(cu.getDouble(cu.getColumnIndex("Quantity")));
					item.setAmount(cu.getDouble(cu.getColumnIndex("Amount")));
					item.setCost(cu.getDouble(cu.getColumnIndex("Cost")));
					item.setProfit(cu.getDouble(cu.getColumnIndex("Profit")));
					item.setBPartnerName(cu.getString(cu.getColumnIndex("BPartnerName")));
					item.setDate(cu.getString(cu.getColumnIndex("Date")));
					arr.add(item);
				}
				cu.close();
			} catch (Exception ex) {
				
			} finally {
				close();
			}
			return arr;
		}
		
		
		@Override
		protected void populate(Cursor cu, BaseDataType o) {
			M2Product m=(M2Product)o;
			m.LProductID = cu.getInt(cu.getColumnIndex("LProductID"));
			m.ProductID = cu.getInt(cu.getColumnIndex("ProductID"));
			m.Name = cu.getString(cu.getColumnIndex("Name"));
			m.SKU = cu.getString(cu.getColumnIndex("SKU"));
			m.Barcode = cu.getString(cu.getColumnIndex("Barcode"));
			m.Spec = cu.getString(cu.getColumnIndex("Spec"));
			m.Unit = cu.getString(cu.getColumnIndex("Unit"));
			m.PriceCost = cu.getDouble(cu.getColumnIndex("PriceCost"));
			m.PriceSale = cu.getDouble(cu.getColumnIndex("PriceSale"));
			m.PricePurchase = cu.getDouble(cu.getColumnIndex("PricePurchase"));
			m.Descr = cu.getString(cu.getColumnIndex("Descr"));
			m.ModifiedBy = cu.getString(cu.getColumnIndex("ModifiedBy"));
			m.ModifiedOn = cu.getString(cu.getColumnIndex("ModifiedOn"));
			m.CreatedBy = cu.getString(cu.getColumnIndex("CreatedBy"));
			m.CreatedOn = cu.getString(cu.getColumnIndex("CreatedOn"));
			m.Status = cu.getString(cu.getColumnIndex("Status"));
			

		}
		
		/**
		 * 封装M2Product对象方法
		 */
		protected M2Product populate1(Cursor cu, BaseDataType o) {
			M2Product m=(M2Product)o;
			m.LProductID = cu.getInt(cu.getColumnIndex("LProductID"));
			m.ProductID = cu.getInt(cu.getColumnIndex("ProductID"));
			m.Name = cu.getString(cu.getColumnIndex("Name"));
			m.SKU = cu.getString(cu.getColumnIndex("SKU"));
			m.Barcode = cu.getString(cu.getColumnIndex("Barcode"));
			m.Spec = cu.getString(cu.getColumnIndex("Spec"));
			m.Unit = cu.getString(cu.getColumnIndex("Unit"));
			m.PriceCost = cu.getDouble(cu.getColumnIndex("PriceCost"));
			m.PriceSale = cu.getDouble(cu.getColumnIndex("PriceSale"));
			m.setQty(cu.getDouble(cu.getColumnIndex("Qty")));
			m.PricePurchase = cu.getDouble(cu.getColumnIndex("PricePurchase"));
			m.Descr = cu.getString(cu.getColumnIndex("Descr"));
			m.Status = cu.getString(cu.getColumnIndex("Status"));
			return m;
		}

		/**
		 * 封装M2InventoryView对象方法
		 */
		protected M2InventoryView populate2(Cursor cu, BaseDataType o) {
			M2InventoryView m=(M2InventoryView)o;
			m.setProductID(cu.getInt(cu.getColumnIndex("ProductID")));
			m.setLProductID(cu.getInt(cu.getColumnIndex("LProductID")));
			m.setStoreID(cu.getInt(cu.getColumnIndex("StoreID")));
			m.setLStoreID(cu.getInt(cu.getColumnIndex("LStoreID")));
			m.setStoreName(cu.getString(cu.getColumnIndex("StoreName")));
			m.setName(cu.getString(cu.getColumnIndex("Name")));
			m.setQty(cu.getDouble(cu.getColumnIndex("Qty")));
			m.setPriceCost(cu.getDouble(cu.getColumnIndex("PriceCost")));
			m.setPrice(cu.getDouble(cu.getColumnIndex("Price")));
			return m;
		}
		
		@Override
		protected void populate3(Cursor cu, BaseDataType o) {
			M2Product m=(M2Product)o;
			m.LProductID = cu.getInt(cu.getColumnIndex("LProductID"));
			m.ProductID = cu.getInt(cu.getColumnIndex("ProductID"));
			m.setCategoryID(cu.getInt(cu.getColumnIndex("CategoryID")));
			m.setCategoryName(cu.getString(cu.getColumnIndex("CategoryName")));
			m.setLCategoryID(cu.getInt(cu.getColumnIndex("LCategoryID")));
			m.Name = cu.getString(cu.getColumnIndex("Name"));
			m.SKU = cu.getString(cu.getColumnIndex("SKU"));
			m.Barcode = cu.getString(cu.getColumnIndex("Barcode"));
			m.Spec = cu.getString(cu.getColumnIndex("Spec"));
			m.Unit = cu.getString(cu.getColumnIndex("Unit"));
			m.PriceCost = cu.getDouble(cu.getColumnIndex("PriceCost"));
			m.PriceSale = cu.getDouble(cu.getColumnIndex("PriceSale"));
			m.setQty(cu.getDouble(cu.getColumnIndex("Qty")));
			m.PricePurchase = cu.getDouble(cu.getColumnIndex("PricePurchase"));
			m.Descr = cu.getString(cu.getColumnIndex("Descr"));
			m.ModifiedBy = cu.getString(cu.getColumnIndex("ModifiedBy"));
			m.ModifiedOn = cu.getString(cu.getColumnIndex("ModifiedOn"));
			m.CreatedBy = cu.getString(cu.getColumnIndex("CreatedBy"));
			m.CreatedOn = cu.getString(cu.getColumnIndex("CreatedOn"));
			m.Status = cu.getString(cu.getColumnIndex("Status"));
			

		}

		/**
		 * "create_product" inserts and any other status updates. It returns false when Insert
		 * returns -1 or Update returns false, and true otherwise.
		 */
		public boolean operDB(String status,M2Product entity,HttpResultObject res) {
			boolean flag=true;
			if(status.equals("create_product")){
				int _id=this.Insert(entity, false);
				Log.i("_id", "_id "+_id);
				if(_id==-1){
					flag=false;
				}
			}else{
				boolean result=this.Update(entity, false);
				if(result==false){
					flag=false;
				}
			}
			return flag;
		}
		
		
		/**
		 * 根据前端主键获取后台主键
		 */
		public long selectProductID( long lproductID,long merchantid ){
			
			open2();
			String sql = CommonUtils.formatTemplate("select ProductID from M2Product where LProductID={0} and MerchantID={1}",lproductID,merchantid);
			System.out.println("s--"+sql);
			long productid=0;
			Cursor cu = db.rawQuery(sql, null);
			if (cu.moveToNext()) {
				productid = cu.getLong(0);
				System.out.println("ProductID--"+productid);
			}
			cu.close();
			return productid;
			
		}

		//插入图片地址
		public void insertImage(List<M3ProductImg> list) {
			SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			open2();
	    	db.execSQL("INSERT INTO M2ProductImg" +
			" (ImgID,LProductID,ProductID,ImgPath,ModifiedOn,MerchantID,Status,IsValid)" +
			" VALUES (?,?,?,?,?,?,?,?)", new Object[]{
          	list.get(0).getImgID(),
          	list.get(0).getLProductID(),
          	list.get(0).getProductID(),
          	list.get(0).getImgPath(),
          	df.format(new Date()),
          	list.get(0).getMerchantID(),
          	list.get(0).getStatus(),
          	"Y"
			});
			close();
		}
		
		//修改图片地址
		public void insertImage2(List<M3ProductImg> list) {
			
			open2();
			String sql="UPDATE M2ProductImg SET "+
			"ImgPath=?"+" "+
			" WHERE ProductID=?"+" "+
			" AND MerchantID=?";
	    	db.execSQL(sql,new Object[]{
	    	list.get(0).getImgPath(),
	    	list.get(0).getProductID(),
	    	list.get(0).getMerchantID()
	    	});
			close();
		}

		/**
		 * 更新/插入时检查条码和商品名称是否重复(未删除的)
		 */
		public boolean isOKData(M2Product entityM2Product) {
			
			    String name=escapeSql(entityM2Product.Name);
			    String barcodeCond="";
			    if(TextUtils.isEmpty(entityM2Product.Barcode)){
			    	barcodeCond=" ";
			    }else{
			    	barcodeCond=" or ( Barcode='"+escapeSql(entityM2Product.Barcode)+"') ";
			    }
			    
			    String skuCond="";
			    if(TextUtils.isEmpty(entityM2Product.SKU)){
			    	skuCond=" ";
			    }else{
			    	skuCond=" and SKU='"+escapeSql(entityM2Product.SKU)+"' ";
			    }
			    
			    String nameCond="";
			     if(TextUtils.isEmpty(entityM2Product.Name)){
			    	nameCond=" ";
			    }else{
			    	nameCond=" Name='"+name+"' ";
			    }
				String sql="";
				
			    open2();
		        // A positive LProductID means the entity already exists, so its own row is
		        // excluded with LProductID<> to avoid matching itself.
		        if(entityM2Product.LProductID>0){//Update
		        	
		        	if(TextUtils.isEmpty(barcodeCond)){
		        		sql= "select * from M2Product where 1=1 and"+nameCond+skuCond
		        				+" and MerchantID="+entityM2Product.MerchantID+" and IsValid='Y' " +
		        				" AND Status='Y'  and LProductID<>"+entityM2Product.LProductID;
		        	}else{
		        		sql= "select * from M2Product where 1=1 and ((Name='"+name+"'"+skuCond+") "+barcodeCond+") "+
		        				" and MerchantID="+entityM2Product.MerchantID+" and IsValid='Y' " +
		        				" AND Status='Y'  and LProductID<>"+entityM2Product.LProductID;
		        	}
		        }else{//Insert
		        	if(TextUtils.isEmpty(barcodeCond)){
		        		sql="select * from M2Product where 1=1 and"+nameCond+skuCond
		        				+" and MerchantID="+entityM2Product.MerchantID+" and IsValid='Y' " +
		        				" AND Status='Y' ";
		        	}else{
		        		sql= "select * from M2Product where 1=1 and ((Name='"+name+"'"+skuCond+") "+barcodeCond+") "+
		        				" and MerchantID="+entityM2Product.MerchantID+" and IsValid='Y' " +
		        				" AND Status='Y' ";
		        	}
		        }
		        
			    Log.i("sql", "sql: "+sql);
				Cursor cu = db.rawQuery(sql, null);
				boolean flag=false;
				// Any row at all counts as a duplicate; the answer depends only on the row count,
				// not on which field matched.
				if (cu.getCount() > 0) {
					cu.close();
					flag=false;
				}else{
					cu.close();
					close();
					flag=true;
				}
			
			return flag;
		}
		
		   //采购金额合计
		   public synchronized double getProcurement(String condition,long MerchantID) {
				Cursor cu = null;
				double price=0;
				try {
					open2();
					
					  String sql ="SELECT sum(Amount)Amount "+
					    		"FROM RptM_PurchaseDetail_View "+
					    		"WHERE 1=1 AND MerchantID="+MerchantID+" "+
					  			" AND  "+condition;
				     cu=db.rawQuery(sql, null);
					if (cu.moveToNext()) {
						price=getNum(cu.getDouble(cu.getColumnIndex("Amount")));
				    }
					
				} catch (Exception ex) {

				} finally {
					if(cu!=null)cu.close();
					close();
				}
				return price;
			}
		   
		   /**
		    * Builds one MSReturnSheet per item row found for the document number, each holding
		    * exactly that one item, so a sheet with three items comes back as three sheet objects
		    * with the same SNUM.
		    */
		   public synchronized List<MSReturnSheet> getPurchaseReturn5(String SNUM) {
				Cursor cu = null;
				List<MSReturnSheet> arr = new ArrayList<MSReturnSheet>();
				try {
					open2();

					String sql = "SELECT * FROM MSReturnSheetItemView" + " WHERE SNUM=?";
					
					cu = db.rawQuery(sql, new String[]{SNUM});

					while (cu.moveToNext()) {
						MSReturnSheetItem item = new MSReturnSheetItem();
						item.ItemID = cu.getLong(cu.getColumnIndex("ItemID"));
						item.SID = cu.getLong(cu.getColumnIndex("SID"));
						item.StoreID = cu.getLong(cu.getColumnIndex("StoreID"));
						item.Price = cu.getDouble(cu.getColumnIndex("Price"));
						item.Quantity = cu.getDouble(cu.getColumnIndex("Quantity"));
						item.ProductID = cu.getLong(cu.getColumnIndex("ProductID"));
						item.LSID = cu.getLong(cu.getColumnIndex("LSID"));
						item.LStoreID = cu.getLong(cu.getColumnIndex("LStoreID"));
						item.LProductID = cu.getLong(cu.getColumnIndex("LProductID"));
						item.MerchantID = cu.getLong(cu.getColumnIndex("MerchantID"));
						item.ProductName = cu.getString(cu.getColumnIndex("ProductName"));
						item.SKU = cu.getString(cu.getColumnIndex("SKU"));
						item.Barcode = cu.getString(cu.getColumnIndex("Barcode"));
						item.PriceCost = cu.getDouble(cu.getColumnIndex("PriceCost"));
						item.PricePurchase = cu.getDouble(cu.getColumnIndex("PricePurchase"));
						item.PriceSale = cu.getDouble(cu.getColumnIndex("PriceSale"));
						item.StoreName = cu.getString(cu.getColumnIndex("StoreName"));
						item.BPartnerName = cu.getString(cu.getColumnIndex("BPartnerName"));
						item.BUContact = cu.getString(cu.getColumnIndex("BUContact"));
						// The item's Amount is taken from the AmountAcc column, not from Price
						// times Quantity.
						item.Amount=cu.getDouble(cu.getColumnIndex("AmountAcc"));
						item.Phone=cu.getString(cu.getColumnIndex("Phone"));
						item.Address=cu.getString(cu.getColumnIndex("Address"));

						MSReturnSheet sheet=new MSReturnSheet();
						sheet.Status=cu.getString(cu.getColumnIndex("Status"));
						sheet.CreatedBy=cu.getString(cu.getColumnIndex("CreatedBy"));
						sheet.CreatedOn=cu.getString(cu.getColumnIndex("CreatedOn"));
						sheet.SNUM=cu.getString(cu.getColumnIndex("SNUM"));
						sheet.SDAY=cu.getString(cu.getColumnIndex("SDAY"));
						sheet.SID=cu.getInt(cu.getColumnIndex("SID"));
						sheet.AMTAcc=cu.getDouble(cu.getColumnIndex("AMTAcc"));
						sheet.LBPartnerID=cu.getLong(cu.getColumnIndex("LBPartnerID"));
						sheet.AMTAct=cu.getDouble(cu.getColumnIndex("AMTAct"));
						sheet.MerchantID=cu.getLong(cu.getColumnIndex("MerchantID"));
						sheet.BPartnerID=cu.getLong(cu.getColumnIndex("BPartnerID"));
						sheet.BUContact=cu.getString(cu.getColumnIndex("BUContact"));
						sheet.BPartnerName=cu.getString(cu.getColumnIndex("BPartnerName"));						
						sheet.BUMobile=cu.getString(cu.getColumnIndex("BUMobile"));
						sheet.Remark=cu.getString(cu.getColumnIndex("Remark"));
						sheet.LSID=cu.getInt(cu.getColumnIndex("LSID"));

						sheet.SheetItemViews.add(item);
						arr.add(sheet);
					}
				} catch (Exception ex) {

				} finally {
					if (cu != null)
						cu.close();
					close();
				}
				return arr;
			}
		   
		   /**
		    * Adds two rounded sums: balances from the receipt view excluding RType 'R', and
		    * balances from the receipt-pay view with RType 'R' only. Each is rounded before the
		    * addition, so 10.005 and 2.004 give 10.01 + 2.0 = 12.01. Any exception returns 0.
		    */
		   public synchronized double getReceiptDetail(String condition,long merchantID) {
				Cursor cu = null;
				Cursor cu1 = null;
				double money = 0;
				try {
					open2();
					String sql = "SELECT sum(Balance)Balance "+
					    		"FROM RptM_ReceiptDetail_View "+
					    		"WHERE 1=1 AND MerchantID="+merchantID+" "+
					  			" "+ "AND  RType!='R' "+
					  			"   AND  "+condition;
					String sql2 = "SELECT sum(Balance)Balance "+
				    		"FROM RptM_ReceiptPayDetail_View "+
				    		"WHERE 1=1 AND MerchantID="+merchantID+" "+
				  			" "+ "AND  RType='R' "+
				  			"   AND  "+condition;
					cu = db.rawQuery(sql, null);
					cu1 = db.rawQuery(sql2, null);
					if (cu.moveToNext()) {
						money =getNum(cu.getDouble(cu.getColumnIndex("Balance")));
					}
					if (cu1.moveToNext()) {
						money += getNum(cu1.getDouble(cu1.getColumnIndex("Balance")));
					}
				} catch (Exception ex) {
					return 0;
				} finally {
					if (cu != null)
						cu.close();
					if (cu1!=null) {
						cu1.close();
					}
					close();
				}
				return money;
			}
		   
		   /**
		    * Returns three rounded totals for return items: {amount, quantity times cost, amount
		    * minus that cost}. The SQL aliases are reused, so "PricePurchase" holds the cost sum
		    * and "PriceCost" holds the margin. Example: one row with AmountAcc 10, Quantity 2 and
		    * PriceCost 3 gives {10, 6, 4}. An error returns {0,0,0}.
		    */
		   public synchronized double[] getPurchaseReturn(String condition,long merchantId) {
				Cursor cu = null;
				double[] arr = {0,0,0};
				double[] price = new double[3];
				try {
					open2();
					String sql = "SELECT sum(AmountAcc)AmountAcc,"+
							"sum(Quantity*PriceCost)PricePurchase,sum(AmountAcc-Quantity*PriceCost)PriceCost " + 
								 " FROM MSReturnSheetItemView " +
					    		"  WHERE 1=1 AND MerchantID="+merchantId+
					  			"  AND  "+condition;
					cu = db.rawQuery(sql, null);
					if (cu.moveToNext()) {
						 price[0] =  getNum(cu.getDouble(cu.getColumnIndex("AmountAcc")));
						 price[1] =  getNum(cu.getDouble(cu.getColumnIndex("PricePurchase")));
						 price[2] =  getNum(cu.getDouble(cu.getColumnIndex("PriceCost")));
					}
				} catch (Exception ex) {
					return arr;
				} finally {
					if (cu != null)
						cu.close();
					close();
				}
				return price;
			}
		   
		  
		   
		   /**
		    * Daily return totals for one merchant, ten days per page, newest first. condition is
		    * appended directly after the merchant test with no "AND", so it must be empty or start
		    * with " AND". It returns null on error, and each value is a rounded number in string
		    * form.
		    */
		   public synchronized List<HashMap<String, String>> getPurchaseReturn2(String condition,int PageIndex,long merchantId) {
				Cursor cu = null;
				List<HashMap<String, String>> arr = new ArrayList<HashMap<String, String>>();
				try {
					open2();
					String sql = "SELECT SDAY ,sum(Quantity)Quantity,sum(AmountAcc)Price, sum(Quantity*PriceCost) PriceCost, sum(AmountAcc-Quantity*PriceCost) AmountAcc"+
								 " FROM MSReturnSheetItemView " +
					    		" WHERE 1=1 AND MerchantID="+merchantId+" "+
					  			condition+
					  			"  GROUP BY SDAY ORDER BY SDAY DESC limit 10 Offset (" + PageIndex + " -1) * 10";
					  			Log.i("spl++++++++++++++++++++++", sql);
					cu = db.rawQuery(sql, null);

					while (cu.moveToNext()) {
						HashMap<String, String> map = new HashMap<String, String>();
						map.put("day", cu.getString(cu.getColumnIndex("SDAY")));
						map.put("totalCount",getNum(cu.getDouble(cu.getColumnIndex("Quantity"))) + "");
						map.put("totalIncome",getNum(cu.getDouble(cu.getColumnIndex("Price"))) + "");
						map.put("totalCost",getNum(cu.getDouble(cu.getColumnIndex("PriceCost")))+"");
						map.put("totalProfit",getNum(cu.getDouble(cu.getColumnIndex("AmountAcc")))+"");
						arr.add(map);
					}
				} catch (Exception ex) {
					return null;
				} finally {
					if (cu != null)
						cu.close();
					close();
				}
				return arr;
			}
		   
		   
		   /**
		    * Totals over every row of MSReturnSheetItemView with no merchant filter: quantity,
		    * amount, and amount minus cost. Only the third value is rounded, and an error returns
		    * null.
		    */
		   public synchronized double[] getPurchaseReturn3() {
				Cursor cu = null;
				double[] arr = new double[3];
				try {
					open2();
					String sql = "SELECT sum(Quantity)Quantity,sum(AmountAcc)Price, sum(AmountAcc-Quantity*PriceCost) AmountAcc"+
								 " FROM MSReturnSheetItemView  ";
					cu = db.rawQuery(sql, null);

					if (cu.moveToNext()) {
						arr[0] = cu.getDouble(cu.getColumnIndex("Quantity"));
						arr[1] = cu.getDouble(cu.getColumnIndex("Price"));
						arr[2] =  getNum(cu.getDouble(cu.getColumnIndex("AmountAcc")));
					}
				} catch (Exception ex) {
					return null;
				} finally {
					if (cu != null)
						cu.close();
					close();
				}
				return arr;
			}

		   
		   /**
		    * One map per return-item row on the given day. PriceCost is rounded cost times
		    * quantity and Profit is rounded amount minus that cost: Quantity 2, PriceCost 3.5 and
		    * AmountAcc 10 give "7.0" and "3.0".
		    */
		   public synchronized List<HashMap<String, String>> getPurchaseReturn4(String SDAY) {
				Cursor cu = null;
				List<HashMap<String, String>> arr = new ArrayList<HashMap<String, String>>();
				try {
					open2();
		           String sql = "SELECT * FROM MSReturnSheetItemView"
						+ " WHERE SDAY=?";
					cu = db.rawQuery(sql, new String[]{SDAY});

					while (cu.moveToNext()) {
						HashMap<String, String> row = new HashMap<String, String>();
						double qrt=cu.getDouble(cu.getColumnIndex("Quantity"));
						double costprice=cu.getDouble(cu.getColumnIndex("PriceCost"));
						double price=cu.getDouble(cu.getColumnIndex("AmountAcc"));
					    row.put("Quantity",qrt+"");
					    row.put("AmountAcc", price+"");
					    row.put("SNUM",cu.getString(cu.getColumnIndex("SNUM")));
					    row.put("ProductName",cu.getString(cu.getColumnIndex("ProductName")));
					    row.put("MerchantID",cu.getLong(cu.getColumnIndex("ProductID"))+"");
					    row.put("PriceCost",getNum(costprice*qrt)+"");
					    row.put("Profit",getNum(price-qrt*costprice) +"");
						arr.add(row);
					}
				} catch (Exception ex) {
					return null;
				} finally {
					if (cu != null)
						cu.close();
					close();
				}
				return arr;
			}

		  
		   
		   /**
		    * The same %Day% pattern is tested against product name, check type name and day, so a
		    * product name can match as well as a date. Quantity is the absolute DIFF, so -3 is
		    * reported as "3.0".
		    */
		   public synchronized List<HashMap<String, String>> getPanDian(long merchantID, String Day) {
				Cursor cu = null;
				List<HashMap<String, String>> result = new ArrayList<HashMap<String, String>>();
				String sql ="";
				try {
					open2();
					sql = "SELECT DIFF,CTypeName,ProductName,SDAY FROM"
							+" MStockCheckSheetItemView WHERE 1=1 AND MerchantID="+merchantID+""
							+" AND (ProductName LIKE ? " +
							"OR CTypeName LIKE ? OR SDAY LIKE ?) ";
					String pattern="%"+Day+"%";
					cu = db.rawQuery(sql, new String[]{pattern,pattern,pattern});
					while (cu.moveToNext()) {
						HashMap<String, String> m = new HashMap<String, String>();
						m.put("status", cu.getString(cu.getColumnIndex("CTypeName")));
						m.put("product", cu.getString(cu.getColumnIndex("ProductName")));
						m.put("day", cu.getString(cu.getColumnIndex("SDAY")));
						m.put("quantity", Math.abs(cu.getDouble(cu.getColumnIndex("DIFF"))) + "");
						result.add(m);
					}
				} catch (Exception ex) {

				} finally {
					if (cu != null)
						cu.close();
					close();
				}
				return result;
			}
		   
		   /**
		    * Returns {Amount, Cost, Profit} from the sales view, each rounded to two decimals;
		    * condition follows "AND", and an error returns {0,0,0}.
		    */
		   public synchronized double[] getSalesStatistic(String condition,long merchantID) {
				Cursor cu = null;
				double[] arr = {0,0,0};
				double price[] = new double[3];
				try {
					open2();
					String sql ="SELECT sum(Amount)Amount, sum(Cost)Cost,sum(Profit)Profit "
							+"FROM RptM_SellDetail_View "+
							"WHERE 1=1 AND MerchantID="+merchantID+
							"  AND  "+condition;
					cu = db.rawQuery(sql, null);
					if (cu.moveToNext()) {
						price[0] = getNum(cu.getDouble(cu.getColumnIndex("Amount")));
						price[1] = getNum(cu.getDouble(cu.getColumnIndex("Cost")));
						price[2] = getNum(cu.getDouble(cu.getColumnIndex("Profit")));
					}
				} catch (Exception ex) {
					return arr;
				} finally {
					if (cu != null)
						cu.close();
					close();
				}
				return price;
			}

		   
		   
		   /**
		    * Daily purchase-return totals, ten days per page and newest first. condition is
		    * spliced in without "AND", so it must be empty or start with " AND"; null on error.
		    */
		   public synchronized List<HashMap<String, String>> getReturnSheet(String condition,int PageIndex,long merchantId) {
				Cursor cu = null;
				List<HashMap<String, String>> arr = new ArrayList<HashMap<String, String>>();
				try {
					open2();
					String sql = "SELECT SDAY ,sum(Quantity)Quantity,sum(AmountAcc)AmountAcc "+
					    		"FROM MPReturnSheetItemView "+
					    		" WHERE 1=1 AND MerchantID="+merchantId+" "+
					  			condition+"  GROUP BY SDAY ORDER BY SDAY DESC limit 10 Offset (" + PageIndex + " -1) * 10";
					cu = db.rawQuery(sql, null);

					while (cu.moveToNext()) {
						HashMap<String, String> map = new HashMap<String, String>();
						map.put("SDAY", cu.getString(cu.getColumnIndex("SDAY")));
						map.put("Quantity", getNum(cu.getDouble(cu.getColumnIndex("Quantity")))+ "");
						map.put("AmountAcc",getNum(cu.getDouble(cu.getColumnIndex("AmountAcc"))) + "");
						
						arr.add(map);
					}
				} catch (Exception ex) {
					return null;
				} finally {
					if (cu != null)
						cu.close();
					close();
				}
				return arr;
			}
		   
		  
			 /**
			  * Total purchase-return amount for one merchant, rounded to two decimals; condition
			  * follows "AND", and the method returns 0 on error.
			  */
			 public synchronized double getReturnSheetPrice(String condition,long MerchantID) {
					Cursor cu = null;
					double price=0;
					try {
						open2();
						String sql ="SELECT  sum(AmountAcc)AmountAcc "+
					    		" FROM  MPReturnSheetItemView  "+
					    		" WHERE 1=1 AND MerchantID="+MerchantID+
					  			"  AND  "+condition;
						cu = db.rawQuery(sql, null);
						if (cu.moveToNext()) {
							price = getNum(cu.getDouble(cu.getColumnIndex("AmountAcc")));
						}
					} catch (Exception ex) {

					} finally {
						if (cu != null)
							cu.close();
						close();
					}
					return price;
				}

			 
			 /**
			  * Unfiltered and unrounded purchase-return total for one merchant; 0 when there are
			  * no rows or an error occurs.
			  */
			 public synchronized double getReturnShee2(long merchantID) {
					Cursor cu = null;
					double  amount=0;
					try {
						open2();
						String sql ="SELECT sum(AmountAcc)AmountAcc "+
					    		"FROM MPReturnSheetItemView "+
					    		" WHERE 1=1 AND MerchantID="+merchantID;
						cu = db.rawQuery(sql, null);
						if (cu.moveToNext()) {
							amount=cu.getDouble(cu.getColumnIndex("AmountAcc"));
						}
					} catch (Exception ex) {
						
					} finally {
						if (cu != null)
							cu.close();
						close();
					}
					return amount;
				}
			 
			 /**
			  * One map per purchase-return item on the given day; SDAY is a bound parameter, and
			  * AmountAcc is rounded before it is turned into a string.
			  */
			 public synchronized List<HashMap<String,String>> getReturnShee3(long merchantID,String SDAY) {
					Cursor cu = null;
					List<HashMap<String,String>> arr= new ArrayList<HashMap<String,String>>();
					try {
						open2();
						String sql="SELECT * FROM MPReturnSheetItemView " +
						" WHERE 1=1 AND MerchantID="+merchantID+" " +
								"AND SDAY= ?";
						Log.i("ReportPurchaseDetail+++++++++", sql);
						cu = db.rawQuery(sql, new String[]{SDAY});
						while (cu.moveToNext()) {
							HashMap<String, String> map = new HashMap<String, String>();
							map.put("ProductName", cu.getString(cu.getColumnIndex("ProductName")));
							map.put("AmountAcc", getNum(cu.getDouble(cu.getColumnIndex("AmountAcc"))) + "");
							map.put("SNUM",cu.getString(cu.getColumnIndex("SNUM")));
							map.put("ProductID", cu.getString(cu.getColumnIndex("ProductID")));
							arr.add(map);
						}
					} catch (Exception ex) {
						
					} finally {
						if (cu != null)
							cu.close();
						close();
					}
					return arr;
				}

			 
			 /**
			  * Builds one MPReturnSheet per item row of the document, each wrapping that single
			  * item, so callers should expect as many sheets as lines.
			  */
			 public synchronized List<MPReturnSheet> getReturnShee5(long merchantID,String SNUM) {
					Cursor cu = null;
					List<MPReturnSheet> arr= new ArrayList<MPReturnSheet>();
					try {
						open2();
						String sql="SELECT * FROM MPReturnSheetItemView " +
						" WHERE 1=1 AND MerchantID="+merchantID+" " +
								"AND SNUM= ?";
						Log.i("PurchaseDetail+++++++++++", sql);
						cu = db.rawQuery(sql, new String[]{SNUM});
						while (cu.moveToNext()) {
							
							MPReturnSheetItem p = new MPReturnSheetItem();
							p.ItemID=cu.getLong(cu.getColumnIndex("ItemID"));
							p.SID=cu.getInt(cu.getColumnIndex("SID"));
							p.StoreID=cu.getInt(cu.getColumnIndex("StoreID"));
							p.ProductID=cu.getLong(cu.getColumnIndex("ProductID"));
							p.Price=cu.getDouble(cu.getColumnIndex("Price"));
							p.Quantity=cu.getDouble(cu.getColumnIndex("Quantity"));
							p.LSID=cu.getLong(cu.getColumnIndex("LSID"));
							p.LStoreID=cu.getLong(cu.getColumnIndex("LStoreID"));
							p.LProductID=cu.getLong(cu.getColumnIndex("LProductID"));
							p.MerchantID=cu.getLong(cu.getColumnIndex("MerchantID"));
							p.ProductName=cu.getString(cu.getColumnIndex("ProductName"));
							p.SKU=cu.getString(cu.getColumnIndex("SKU"));
							p.BarCode=cu.getString(cu.getColumnIndex("Barcode"));
							p.PriceCost=cu.getDouble(cu.getColumnIndex("PriceCost"));
							p.PriceSale=cu.getDouble(cu.getColumnIndex("PriceSale"));
							p.PricePurchase=cu.getDouble(cu.getColumnIndex("PricePurchase"));
							p.StoreName=cu.getString(cu.getColumnIndex("StoreName"));
							p.BPartnerName=cu.getString(cu.getColumnIndex("BPartnerName"));
							p.BUContact=cu.getString(cu.getColumnIndex("BUContact"));
							p.Amount=getNum(cu.getDouble(cu.getColumnIndex("AmountAcc")));
							p.Barcode=cu.getString(cu.getColumnIndex("Barcode"));
							p.Phone=cu.getString(cu.getColumnIndex("Phone"));
							p.Address=cu.getString(cu.getColumnIndex("Address"));
							
							MPReturnSheet sheet=new MPReturnSheet();
							sheet.LSID=cu.getInt(cu.getColumnIndex("LSID"));
							sheet.SID=cu.getInt(cu.getColumnIndex("SID"));
							sheet.MerchantID=cu.getLong(cu.getColumnIndex("MerchantID"));
							sheet.SNUM=cu.getString(cu.getColumnIndex("SNUM"));
							sheet.SDAY=cu.getString(cu.getColumnIndex("SDAY"));
							sheet.BPartnerID=cu.getLong(cu.getColumnIndex("BPartnerID"));
							sheet.LBPartnerID=cu.getLong(cu.getColumnIndex("LBPartnerID"));
							sheet.BUContact=cu.getString(cu.getColumnIndex("BUContact"));
							sheet.BUMobile=cu.getString(cu.getColumnIndex("BUMobile"));
							sheet.AMTAcc=cu.getDouble(cu.getColumnIndex("AMTAcc"));
							sheet.AMTAct=cu.getDouble(cu.getColumnIndex("AMTAct"));
							sheet.Remark=cu.getString(cu.getColumnIndex("Remark"));
							sheet.CreatedBy=cu.getString(cu.getColumnIndex("CreatedBy"));
							sheet.CreatedOn=cu.getString(cu.getColumnIndex("CreatedOn"));
							sheet.Status=cu.getString(cu.getColumnIndex("Status"));
							sheet.BPartnerName=cu.getString(cu.getColumnIndex("BPartnerName"));
							sheet.ModifiedBy=cu.getString(cu.getColumnIndex("ProductID"));//借用ModifiedBy保存ProductID
							sheet.SheetItemViews.add(p);
							arr.add(sheet);
						}
					} catch (Exception ex) {
						
					} finally {
						if (cu != null)
							cu.close();
						close();
					}
					return arr;
				}

			 //检查用户是否有该报表权限
			 public synchronized boolean getUserPersion(long userID) {
					Cursor cu = null;
					boolean flag=false;
					try {
						open2();
						String sql="SELECT Name FROM UMUserPermissionView WHERE UserID="+userID
								+" AND Name='\u6bcf\u65e5\u62a5\u8868'";
						cu = db.rawQuery(sql, null);
						if (cu.moveToNext()) {
							flag=true;
						}
					} catch (Exception ex) {
						
					} finally {
						if (cu != null)
							cu.close();
						close();
					}
					return flag;
				}

			 /**
			  * Returns true when SyncOperationLog holds any row at all; errors are printed and
			  * give false.
			  */
			 public synchronized boolean hasSyncOperationLog() {
					Cursor cu = null;
					boolean flag=false;
					try {
						open2();
						cu = db.rawQuery("SELECT * FROM SyncOperationLog", null);
						if (cu.moveToNext()) {
							flag=true;
						}
					} catch (Exception ex) {
						ex.printStackTrace();
					} finally {
						if (cu != null)
							cu.close();
						close();
					}
					return flag;
				}
			 
			  /**
			   * Deletes every return-sheet header row with this number, passed as a bound
			   * parameter; errors are swallowed, so the caller gets no sign of failure.
			   */
			  public synchronized void  deleteMSReturnSheet(String SNUM){
				  try {
					open2();
					String sql="DELETE FROM MSReturnSheet WHERE SNUM=?";
					db.execSQL(sql, new Object[]{SNUM});
				} catch (Exception ex) {
					
				} finally {
					close();
				}
				  
			  }

}
