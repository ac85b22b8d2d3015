/*
 * Reads and writes merchant, account and category rows in a local SQLite database on top of
 * BaseDB, which supplies the db handle, open/open2/close and the generic SingleOrDefault, Insert
 * and Update calls. Merchant lookups put a condition fragment and sort order into a SearchType and
 * pass it to SingleOrDefault. getObjectInstance and populate are the overridden hooks that give
 * the row object and its column mapping. The methods that run raw SQL each call open or open2
 * first and close afterwards, so callers never hold the connection themselves. Account checks read
 * the UPassportView view, while updates write the UPassport and UMerchant tables directly.
 */
package com.dratefen.business.database;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteStatement;

import com.dratefen.business.common.SearchType;
import com.dratefen.business.data.BaseDataType;
import com.dratefen.business.data.ChangePwdObject;
import com.dratefen.business.data.DictionaryCategory;
import com.dratefen.business.data.M2Account;
import com.dratefen.business.data.UMerchant;
import com.dratefen.utils.CryptoUtils;
import com.dratefen.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class UMerchantDB extends BaseDB {
    private static UMerchantDB instance;
    private UMerchantDB(Context context) {
		super(context);
	}
     
    // Creates a fresh instance on every call.
    public static UMerchantDB getInstance(Context context){
    	synchronized (UMerchantDB.class) {
			instance = new UMerchantDB(context);
			
		}
    	return instance;
    }
    
    /**
     * Puts the condition into a fresh SearchType and returns the single result. Callers such as
     * save treat null as no match.
     */
    private  UMerchant Search(String condition){    	 
    	 SearchType _st = getSearchInstance();
    	 _st.Condition = condition;
    	 return (UMerchant) SingleOrDefault(_st);
     }
    /**
     * Conditions given to this search begin with " AND ", and the sort clause orders rows by
     * LMerchantID, highest first.
     */
    private SearchType getSearchInstance(){
       	SearchType _st=new SearchType("UMerchant");
       	_st.SortBy=" Order by LMerchantID DESC";
       	return _st;
  } ;
    
    /**
     * The {0} placeholder takes MerchantID, so 42 gives the condition " AND MerchantID=42".
     */
    public UMerchant GetMerchantByID(long MerchantID){
   	 return  Search(CommonUtils.formatTemplate(" AND MerchantID={0}",MerchantID));
    }

	@Override
	public BaseDataType SingleOrDefault(SearchType search) {
		// Narrows the inherited result to UMerchant. A null result passes the cast unchanged.
		return (UMerchant) super.SingleOrDefault(search);
	}
	
	/**
	 * Returns the MStock text of the first matching UMerchant row, or "" when no row has this
	 * MerchantID.
	 */
	public String getMStock(long MerchantID){
		open2();
		String MStock = "";
		String sql = CommonUtils.formatTemplate("select MStock from UMerchant where MerchantID={0}",MerchantID);
		Cursor cursor = db.rawQuery(sql, null);
		// On a fresh cursor, moveToNext steps onto the first row and returns false when the query
		// found nothing.
		if(cursor.moveToNext()){
			if(cursor!=null){
				MStock = cursor.getString(0);
				System.out.println("sssuu--"+MStock+"--"+MerchantID);
				
				
			}
		}
		cursor.close();
		close();
		return MStock;
	}
    @Override
    protected BaseDataType getObjectInstance() {
        // Supplies the empty row object that populate fills for the inherited queries.
        return new UMerchant();
    }
    /**
     * Returns the _ID of the UPassport row for this account, or 0 when none exists. The account is
     * bound as a parameter, not placed in the SQL text.
     */
    public int getUserId(String Account){
    	String sql = CommonUtils.formatTemplate("SELECT _ID FROM UPassport WHERE Account = ?");
		open();
		Cursor cursor = null;
		try {
			cursor = db.rawQuery(sql, new String[] { Account });
			if(cursor!=null && cursor.moveToFirst()){
				return cursor.getInt(0);
			}else
			return 0;
		} finally {
			// Both the cursor and the connection are released here even when getInt throws.
			if (cursor != null) {
				cursor.close();
			}
			close();
		}
    }
	@Override
	protected void populate(Cursor cursor, BaseDataType row) {
		UMerchant merchant = (UMerchant)row;
		merchant.LMerchantID = cursor.getInt(cursor.getColumnIndex("LMerchantID"));
		merchant.MerchantID = cursor.getInt(cursor.getColumnIndex("MerchantID"));
		merchant.UserID = cursor.getInt(cursor.getColumnIndex("UserID"));
		merchant.MNum = cursor.getString(cursor.getColumnIndex("MNum"));
		merchant.MStatus = cursor.getString(cursor.getColumnIndex("MStatus"));
		merchant.MStock = cursor.getString(cursor.getColumnIndex("MStock"));
		merchant.CM2Store = cursor.getInt(cursor.getColumnIndex("CM2Store"));
		merchant.CM2Product = cursor.getInt(cursor.getColumnIndex("CM2Product"));
		merchant.CMSales = cursor.getInt(cursor.getColumnIndex("CMSales"));
		merchant.CMPurchase = cursor.getInt(cursor.getColumnIndex("CMPurchase"));
		merchant.Name = cursor.getString(cursor.getColumnIndex("Name"));
		merchant.Address = cursor.getString(cursor.getColumnIndex("Address"));
		merchant.Phone = cursor.getString(cursor.getColumnIndex("Phone"));
		
	}

	/**
	 * Returns every DictionaryCategory row in query order. The list is empty when the table is
	 * empty or when any step throws, because the exception is caught and the list built so far is
	 * returned.
	 */
	public List<DictionaryCategory> queryCategorys() {
		List<DictionaryCategory> list = new ArrayList<DictionaryCategory>();
		try {
			open2();
			Cursor cursor = db.rawQuery("select * from DictionaryCategory",null);	
			while (cursor.moveToNext()) {										
				DictionaryCategory category = new DictionaryCategory();
				category.DictID = cursor.getLong(cursor.getColumnIndex("DictID"));  
				category.TypeID = cursor.getLong(cursor.getColumnIndex("TypeID"));
				category.DictName = cursor.getString(cursor.getColumnIndex("DictName"));
				category.Sort = cursor.getLong(cursor.getColumnIndex("Sort"));  
				category.Comments = cursor.getString(cursor.getColumnIndex("Comments"));
				category.CreateUser = cursor.getString(cursor.getColumnIndex("CreateUser"));
				category.CreateTime = cursor.getString(cursor.getColumnIndex("CreateTime"));
				category.ModifiedUser = cursor.getString(cursor.getColumnIndex("ModifiedUser"));
				category.ModifiedTime = cursor.getString(cursor.getColumnIndex("ModifiedTime"));
				System.out.println("DictName---"+category.DictName);
				list.add(category);
			}
			cursor.close();
		} catch (Exception e) {

		} finally {
			close();
		}
		return list;
	}

	/**
	 * Upserts by MerchantID, one lookup per item. For example, an incoming merchant with
	 * MerchantID 7 that matches a stored row with LMerchantID 3 gets LMerchantID 3 and is updated,
	 * while an unmatched one is inserted. Returns true on every path.
	 */
	public boolean save(List<UMerchant> merchants) {		
		for (UMerchant merchant : merchants) {  
			UMerchant existing = GetMerchantByID(merchant.MerchantID);
			if (existing != null) {
				// Copies the stored local key onto the incoming object before Update, so the
				// update carries the existing row's LMerchantID.
				merchant.LMerchantID = existing.LMerchantID;
				Update(merchant, false);
			} else {
				Insert(merchant, false);
			}
		}
		return true;
	}
	
	/**
	 * True when at least one view row matches both account and password exactly as passed. False
	 * on no match or on any exception.
	 */
	public boolean selectAccount(String account,String password){

		try {
			open2();

			String sql =  "select * from UPassportView where Account=? and Password=?";
			Cursor cursor = db.rawQuery(sql, new String[] { account, password });
			if(cursor.getCount() > 0)
			{
				cursor.close();
				return true;
			}else {
				cursor.close();
				return false;
			}
		} catch (Exception e) {

		} finally {
			close();
		}
		return false;
	}
	/**
	 * Same check on the account alone, telling whether any view row has this account.
	 */
	public boolean selectAccount1(String account){

		try {
			open2();

			String sql =  "select * from UPassportView where Account=?";
			Cursor cursor = db.rawQuery(sql, new String[] { account });
			if(cursor.getCount() > 0)
			{
				cursor.close();
				return true;
			}else {
				cursor.close();
				return false;
			}
		} catch (Exception e) {

		} finally {
			close();
		}
		return false;
	}

	/**
	 * Fills an M2Account from matching rows. With several matches the last row's values win, and
	 * with none the object keeps its default field values, so the result is never null.
	 */
	public M2Account selectAccountDB(String account,String password){
		M2Account m2account = new M2Account();

		try {
			open2();

			String sql =  "select * from UPassportView where Account=? and Password=?";
			System.out.println("-sql---"+sql);
			Cursor cursor = db.rawQuery(sql, new String[] { account, password });
			while(cursor.moveToNext()){
				m2account.UserID = cursor.getInt(cursor.getColumnIndex("UserID"));
				m2account.Account = cursor.getString(cursor.getColumnIndex("Account"));
				m2account.Password = cursor.getString(cursor.getColumnIndex("Password"));
				m2account.MerchantID = cursor.getInt(cursor.getColumnIndex("MerchantID"));
				m2account.Mobile = cursor.getString(cursor.getColumnIndex("Mobile"));
				m2account.Email = cursor.getString(cursor.getColumnIndex("Email"));
				m2account.StaffNum = cursor.getString(cursor.getColumnIndex("StaffNum"));
				m2account.StaffName = cursor.getString(cursor.getColumnIndex("StaffName"));
				m2account.Remark = cursor.getString(cursor.getColumnIndex("Remark"));
				m2account.MStatus = cursor.getString(cursor.getColumnIndex("MStatus"));
				m2account.PStatus = cursor.getString(cursor.getColumnIndex("PStatus"));
				// Only 1 and 0 set IsMerchant. Any other stored value leaves the field as it was.
				if (cursor.getInt(cursor.getColumnIndex("IsMerchant")) == 1) {
					m2account.IsMerchant = true;
				}else if (cursor.getInt(cursor.getColumnIndex("IsMerchant")) == 0)
					m2account.IsMerchant =false;
			}
			cursor.close();

		} catch (Exception e) {

		} finally {
			close();
		}
		return m2account;
	}

	/**
	 * Reads the whole view with no filter, so the returned object holds the values of the last row
	 * read.
	 */
	public M2Account selectAccounts(){
		M2Account m2account = new M2Account();

		try {
			open2();

			String sql =  "select * from UPassportView";   
			Cursor cursor = db.rawQuery(sql, null);
			while(cursor.moveToNext()){
				m2account.UserID = cursor.getInt(cursor.getColumnIndex("UserID"));
				m2account.Account = cursor.getString(cursor.getColumnIndex("Account"));
				m2account.Password = cursor.getString(cursor.getColumnIndex("Password"));
				m2account.MerchantID = cursor.getInt(cursor.getColumnIndex("MerchantID"));
				m2account.Mobile = cursor.getString(cursor.getColumnIndex("Mobile"));
				m2account.Email = cursor.getString(cursor.getColumnIndex("Email"));
				m2account.StaffNum = cursor.getString(cursor.getColumnIndex("StaffNum"));
				m2account.StaffName = cursor.getString(cursor.getColumnIndex("StaffName"));
				m2account.Remark = cursor.getString(cursor.getColumnIndex("Remark"));
				m2account.MStatus = cursor.getString(cursor.getColumnIndex("MStatus"));
				m2account.PStatus = cursor.getString(cursor.getColumnIndex("PStatus"));
				if (cursor.getInt(cursor.getColumnIndex("IsMerchant")) == 1) {
					m2account.IsMerchant = true;
				}else if (cursor.getInt(cursor.getColumnIndex("IsMerchant")) == 0) {
					m2account.IsMerchant =false;
				}
				System.out.println("---"+cursor.getInt(cursor.getColumnIndex("IsMerchant"))+"-PPPPPPPPPPPP----"+m2account.IsMerchant);
			}
			cursor.close();

		} catch (Exception e) {

		} finally {
			close();
		}
		return m2account;

	}

	/**
	 * The second argument is matched against the MerchantID column. Returns true on every path,
	 * whether or not a row changed.
	 */
	public boolean updateIsShowStock(String ShowStock,long UserID) {
		try {
			open2();
			String sql= "update UMerchant set MStock=? where MerchantID=?";
			System.out.println("update ShowStock str--"+sql);
			db.execSQL(sql, new Object[] {
					ShowStock,UserID
			});
			
		} catch (Exception e) {
			return true;

		} finally {
			close();
		}
		return true;
	}

	/**
	 * Runs two updates keyed by userID: contact fields in UPassport, then MNum in UMerchant. The
	 * second runs only if the first did not throw. Returns true on every path.
	 */
	public boolean updateMerchant(boolean fal,String Mobile,String Email,String MNum,long UserID) {
		try {
			open2();
			String sql =  "update UPassport set Mobile=?,Email=? where userID=?" ;
			db.execSQL(sql, new Object[] {
					Mobile,Email,UserID
			});
			String sql1 =  "update UMerchant set MNum=? where userID=?" ;
			db.execSQL(sql1, new Object[] {
					MNum,UserID
			});
		} catch (Exception e) {
			return true;

		} finally {
			close();
		}
		return true;
	}
	
	/**
	 * Rewrites the login pair in UPassport, then MerchantID in UMerchant, for the same UserID.
	 * Returns true on every path.
	 */
	public boolean updateMerchant11(boolean fal,String Account,String Password,String MerchantID,long UserID) {
		try {
			open2();
			String sql =  "update UPassport set Account=?,Password=? where UserID=?" ;
			db.execSQL(sql, new Object[] {
					Account,Password,UserID
			});
			String sql1 =  "update UMerchant set MerchantID=? where UserID=?" ;
			db.execSQL(sql1, new Object[] {
					MerchantID,UserID
			});
			System.out.println("aaaaaaaa");
		} catch (Exception e) {
			return true;

		} finally {
			close();
		}
		return true;
	}

	/**
	 * The old password is encrypted with CryptoUtils.appKey before it is compared, so the row
	 * matches only when the stored value equals that encrypted form. changePwd.Password is written
	 * exactly as given. Returns true only when a row was updated, so a wrong old password returns false.
	 */
	public boolean updateMerchantPassword(ChangePwdObject changePwd,long MerchantID,boolean isSys) {
		try {
			open2();
			String sql =  "update UPassport set Password=? where userID=? AND Password=?" ;
			Object[] args = new Object[] {
					changePwd.Password,MerchantID,CryptoUtils.encrypt(changePwd.OldPassword, CryptoUtils.appKey) 
			};
			// A compiled statement is used because executeUpdateDelete reports the affected row
			// count, which the match test below depends on.
			SQLiteStatement statement = db.compileStatement(sql);
			try {
				for (int i = 0; i < args.length; i++) {
					// Bind positions are 1-based, so args[0] fills the first placeholder.
					DatabaseUtils.bindObjectToProgram(statement, i + 1, args[i]);
				}
				return statement.executeUpdateDelete() > 0;
			} finally {
				// The statement is closed here, before the outer finally closes the database.
				statement.close();
			}
		} catch (Exception e) {
			// A failure in encrypt or in the SQL is reported as false, the same as a non-matching
			// old password.
			return false;

		} finally {
			close();
		}
	}

	/**
	 * Binds both values exactly as given, with no encryption, and returns true on every path
	 * regardless of whether the old value matched.
	 */
	public boolean updateMerchantPassword1(String key,String tempKey,long MerchantID,boolean isSys) {
		try {
			open2();
			String sql =  "update UPassport set Password=? where userID=? AND Password=?" ;
			db.execSQL(sql, new Object[] {
					key,MerchantID,tempKey 
			});

		} catch (Exception e) {
			return true;

		} finally {
			close();
		}
		return true;
	}

}
