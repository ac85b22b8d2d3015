/*
 * Reads and writes M2ProductCategory rows on the local database through BaseDB's query and update
 * helpers plus raw SQL. GetCategorys and GetProductsByUmerchant build a condition from the parent
 * IDs and run a paged query, and GetCategorys also attaches each result's children. Every read
 * condition requires Status='Y' and IsValid='Y', so rows marked by delete drop out. The raw-SQL
 * methods open the connection with open2, run one statement or a loop of them, then close it,
 * keeping the local LCategoryID and remote CategoryID keys in step.
 */
package com.dratefen.business.database;

import android.content.Context;
import android.database.Cursor;

import com.dratefen.business.common.PagedList;
import com.dratefen.business.common.PagerType;
import com.dratefen.business.common.SearchType;
import com.dratefen.business.data.BaseDataType;
import com.dratefen.business.data.M2ProductCategory;
import com.dratefen.utils.CommonUtils;

import java.util.Arrays;
import java.util.List;

/**类别数据库操作类
 */
public class CategoryDB extends BaseDB {

	/**
	 * DAL Instance
	 */
	private static CategoryDB instance = null;

	/**
	 * 构造函数
	 * 
	 * @param context
	 */
	private CategoryDB(Context context) {
		super(context);
	}

	/**
	 * 创建并返回新的CategoryDB对象
	 * 
	 * @param context
	 * @return
	 */
	public static CategoryDB getInstance(Context context) {
		// Each call builds a new CategoryDB for the given context and overwrites the static field,
		// so no instance is reused between calls.
		synchronized (CategoryDB.class) {
			instance = new CategoryDB(context);
			return instance;
		}
	}

	//根据查询条件获取商品类别的单条数据，一般为获取某个商品的商品类别数据
	private M2ProductCategory Search(String condition){
		// Runs a single-row lookup with the given condition and the LCategoryID DESC sort from
		// getSearchInstance.
		SearchType search = getSearchInstance();
		search.Condition = condition;
		CategoryDB dbi = getInstance(context);
		return (M2ProductCategory) dbi.SingleOrDefault(search);
	}
	
	/**
	 * 返回查询对象
	 * 
	 * @return
	 */
	private SearchType getSearchInstance() {
		// Every search in this class starts here, so all results come back highest LCategoryID
		// first.
		SearchType search = new SearchType("M2ProductCategory");
		search.SortBy = " Order by LCategoryID DESC";
		return search;
	}
	
	/**
	 * 获取类别及其二级类别
	 * @param MerchantID  商户ID
	 * @return
	 */
	public List<M2ProductCategory> GetCategorys(long MerchantID,  int page, int limit, long parentId, long lParentId) {
		// Four cases choose the filter: both IDs 0 give top-level rows; lParentId 0 with parentId
		// above 0 matches ParentID; parentId above 0 with a nonzero lParentId matches either key;
		// otherwise LParentID alone. For example parentId=0, lParentId=5 reaches the last branch
		// and finds rows with LParentID=5.
		SearchType search = getSearchInstance();
		PagerType pager = new PagerType();
		pager.PageIndex = page;
		pager.PageSize = limit;
		
		
		List<M2ProductCategory> categories = null;
	
		//若商品表中ParentID==0并且LParentID==0，则认为该种商品ParentID和LParentID字段内任意或两个均不存在，则为一级类别。
		if (lParentId == 0 && parentId == 0) {
			search.Condition = CommonUtils
					.formatTemplate(
							"AND MerchantID={0} AND ((ParentID=0 and (LParentID is null or LParentID=0))  or (LParentID=0  and (ParentID is null or ParentID=0)) or (LParentID is null and ParentID is null))  AND Status='Y' and IsValid='Y' ",
							MerchantID);
		} else if (lParentId == 0 && parentId > 0)
		{
			search.Condition = CommonUtils.formatTemplate(
					"AND MerchantID={0} AND ParentID={1} AND Status='Y' and IsValid='Y' ",
					MerchantID, parentId);
		} else if (parentId > 0) {
			search.Condition = CommonUtils
					.formatTemplate(
							"AND MerchantID={0} AND (ParentID={1} or LParentID={2}) AND Status='Y' and IsValid='Y' ",
							MerchantID, parentId, lParentId);
		} else {
			search.Condition = CommonUtils.formatTemplate(
					"AND MerchantID={0} AND (LParentID={1}) AND Status='Y' and IsValid='Y' ",
					MerchantID, lParentId);
		}

		CategoryDB dbi = getInstance(context);
		PagedList pagedList = dbi.Query(search, pager);

 		// If the query gives null or no list, categories stays null rather than empty, so callers
 		// must check for null.
 		if (pagedList != null && pagedList.ListData != null) {
			categories = Arrays.asList((M2ProductCategory[]) pagedList.ListData
					.toArray(new M2ProductCategory[pagedList.ListData.size()]));

			if (categories != null && categories.size() > 0) {
				for (M2ProductCategory category : categories) {
					SearchType searchSec = getSearchInstance();
					PagerType pagerSec = new PagerType();
					
					// A category with a remote CategoryID may have children linked by either key;
					// one without it can only be linked by its local LCategoryID. For example
					// CategoryID=12, LCategoryID=3 finds rows with ParentID=12 or LParentID=3.
					if(category.CategoryID > 0)
					{
						searchSec.Condition = CommonUtils.formatTemplate(
							"AND MerchantID={0} AND (ParentID={1} or LParentID={2}) AND Status='Y' and IsValid='Y' ",
							MerchantID, category.CategoryID, category.LCategoryID);
					}
					else
					{
						searchSec.Condition = CommonUtils.formatTemplate(
								"AND MerchantID={0} AND (LParentID={1}) AND Status='Y' and IsValid='Y' ",
								MerchantID, category.LCategoryID);
					}
					// Children are read as one page of up to 1000 rows, so any beyond that are not
					// attached.
					pagerSec.PageIndex = 1;
					pagerSec.PageSize = 1000;
					CategoryDB dbi2 = getInstance(context);
					PagedList pageSec = dbi2.Query(searchSec, pagerSec);
					if (pageSec != null && pageSec.ListData != null) {
						List<M2ProductCategory> subCategories = Arrays
								.asList((M2ProductCategory[]) pageSec.ListData
										.toArray(new M2ProductCategory[pageSec.ListData
												.size()]));
						category.setSecCategory(subCategories);
					}
				}
			}
		}
		// The list comes from Arrays.asList, so it is fixed-size: callers can replace items but
		// not add or remove them.
		return categories;
	}

	/**
	 * 根据商品类别ID获取商品类别对象
	 * 
	 * @param CategoryID
	 * @return
	 */
	public M2ProductCategory GetProductCategoryByID(int CategoryID,long MerchantID) {
		// Merchant, status and validity must all match, so a deleted category or one of another
		// merchant gets the no-match result of SingleOrDefault.
		return Search(CommonUtils.formatTemplate(
				" AND CategoryID={0} AND Status='Y' and MerchantID={1} and IsValid='Y' ",
				CategoryID,MerchantID));
	}

	/**
	 * 获取某一商户下的所有商品类别
	 * 
	 * @param MerchantID
	 * 
	 * @return
	 */
	public List<M2ProductCategory> GetProductsByUmerchant(long MerchantID, int page, int limit,long parentId, long lParentId) {
		SearchType search = getSearchInstance();
		PagerType pager = new PagerType();
		pager.PageIndex = page;
		pager.PageSize = limit;
	
	
		// Same four-way condition as GetCategorys, but returns only the one page with no child
		// lookup.
		if (lParentId == 0 && parentId == 0) {
			search.Condition = CommonUtils
					.formatTemplate(
							"AND MerchantID={0} AND ((ParentID=0 and (LParentID is null or LParentID=0)) or (LParentID=0  and (ParentID is null or ParentID=0)) or (LParentID is null and ParentID is null))  AND Status='Y' and IsValid='Y' ",
							MerchantID);
		} else if (lParentId == 0 && parentId > 0)
		{
			search.Condition = CommonUtils.formatTemplate(
					"AND MerchantID={0} AND ParentID={1} AND Status='Y' and IsValid='Y' ",
					MerchantID, parentId);
		} else if (parentId > 0) {
			search.Condition = CommonUtils
					.formatTemplate(
							"AND MerchantID={0} AND (ParentID={1} or LParentID={2}) AND Status='Y' and IsValid='Y' ",
							MerchantID, parentId, lParentId);
		} else {
			search.Condition = CommonUtils.formatTemplate(
					"AND MerchantID={0} AND (LParentID={1}) AND Status='Y' and IsValid='Y' ",
					MerchantID, lParentId);
		}
		CategoryDB dbi = getInstance(context);
		PagedList pl = dbi.Query(search, pager);
		List<M2ProductCategory> listObj = null;
		if (pl != null && pl.ListData != null) {
			listObj = Arrays.asList((M2ProductCategory[]) pl.ListData
					.toArray(new M2ProductCategory[pl.ListData.size()]));
		}

		return listObj;
	}

	/**
	 * 根据查询条件获取商品类别对象
	 * 
	 * @param search
	 * @return
	 */
	@Override
	public BaseDataType SingleOrDefault(SearchType search) {
		// The cast makes a non-category result fail at once with ClassCastException; a null result
		// passes through.
		return (M2ProductCategory) super.SingleOrDefault(search);
	}

	/**
	 * 删除商品类别（标记为无效）
	 * @param obj
	 * @return
	 */
	public boolean delete(M2ProductCategory obj) {
		// A soft delete: the row stays but with Status D and IsValid N, which every read condition
		// above filters out.
		obj.Status = "D";
		obj.IsValid = "N";
		return super.Update(obj, false);
	}

	@Override
	protected BaseDataType getObjectInstance() {
		return new M2ProductCategory();
	}

	public boolean isOKData(M2ProductCategory obj){
		super.open2();
		
		// Name is bound as a parameter while MerchantID is joined into the text; a null Name binds
		// as the text null. Any matching live row means the name is taken, so true means unique.
		String sql = "select * from M2ProductCategory where Name=? and MerchantID="+obj.MerchantID+" and IsValid='Y'  and Status='Y'";
		Cursor cursor = db.rawQuery(sql, new String[] { String.valueOf(obj.Name) });
		boolean isUnique = true;
		if(cursor.getCount()>0){
			isUnique = false;
		}
		cursor.close();
		super.close();
		return isUnique;
	}
	
	@Override
	protected void populate(Cursor cursor, BaseDataType cp) {

		M2ProductCategory obj = (M2ProductCategory) cp;
		
		obj.LCategoryID = cursor.getInt(cursor.getColumnIndex("LCategoryID"));
		obj.CategoryID = cursor.getInt(cursor.getColumnIndex("CategoryID"));
		obj.MerchantID = cursor.getInt(cursor.getColumnIndex("MerchantID"));
		obj.ParentID = cursor.getInt(cursor.getColumnIndex("ParentID"));
		obj.LParentID = cursor.getInt(cursor.getColumnIndex("LParentID"));
		obj.Name = cursor.getString(cursor.getColumnIndex("Name"));
		obj.DispOrder = cursor.getInt(cursor.getColumnIndex("DispOrder"));
		obj.Status = cursor.getString(cursor.getColumnIndex("Status"));
		obj.ImgPath = cursor.getString(cursor.getColumnIndex("ImgPath"));
		obj.CreatedBy = cursor.getString(cursor.getColumnIndex("CreatedBy"));
		obj.CreatedOn = cursor.getString(cursor.getColumnIndex("CreatedOn"));
		obj.ModifiedBy = cursor.getString(cursor.getColumnIndex("ModifiedBy"));
		obj.ModifiedOn = cursor.getString(cursor.getColumnIndex("ModifiedOn"));
	}
	/**
	 * 
	 * @param 根据L自增主键，查询远程ID
	 * @return
	 */
	public long selectCategoryID(long lCategoryID,long MerchantID) {
		super.open2();
		String sql=CommonUtils.formatTemplate("select CategoryID from M2ProductCategory where LCategoryID={0} and MerchantID={1}",
				lCategoryID,MerchantID);
		// Stays 0 when no row matches, so 0 means no remote ID was found.
		long CategoryID=0;
		System.out.println("s--"+sql);
		Cursor cursor = db.rawQuery(sql, null);
		if(cursor.moveToNext())
		{
			CategoryID=cursor.getLong(0);
			System.out.println("ProductID--"+CategoryID);
		}
		cursor.close();
		super.close();
		return CategoryID;
	}
	/**
	 * 
	 * @param 更新远程ID
	 * @return
	 */
	public void updateForPrimarykey(List<M2ProductCategory> list){
		super.open2();
		
		
		for(M2ProductCategory category:list){//根据远程ID，更新L
		    // Copies each item's remote CategoryID onto the local row with the same LCategoryID;
		    // an item with no matching row changes nothing.
		    String sql=CommonUtils.formatTemplate("update M2ProductCategory set CategoryID={0} where LCategoryID={1}",category.CategoryID,category.LCategoryID);
			db.execSQL(sql);
		}
		super.close();
	}
	/**
	 * 根据自增LID更新远程ParentID
	 * @param list
	 */
	public void updateParentID(List<M2ProductCategory> list){
		super.open2();
		for(M2ProductCategory category:list){//根据远程ID，更新L
		    // For each item, rows that point at it by local LParentID get its remote CategoryID as
		    // ParentID. For example an item with CategoryID=12, LCategoryID=3 sets ParentID=12 on
		    // every row whose LParentID is 3.
		    String sql=CommonUtils.formatTemplate("update M2ProductCategory set ParentID={0} where LParentID={1}",category.CategoryID,category.LCategoryID);
			db.execSQL(sql);
		}
		super.close();
		
	}
 
}
