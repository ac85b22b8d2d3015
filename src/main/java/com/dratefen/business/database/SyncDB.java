/*
 * Keeps sync bookkeeping in the local database: one SyncLog row per user for the first-sync flag
 * and last sync time, plus SyncOperationLog entries read back and removed per user, and
 * whole-table wipes. Most methods call open2, run SQL on db and close in finally. Many turn
 * failures into fallbacks such as false, "false", "", null or 0 instead of throwing. querySynclog
 * calls userid to add the merchant owner's entries to a user's own.
 */
package com.dratefen.business.database;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.dratefen.business.common.SearchType;
import com.dratefen.business.data.BaseDataType;
import com.dratefen.business.data.SyncLog;
import com.dratefen.business.data.SyncOperationLog;
import com.dratefen.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * 标题: 同步操作日志数据库操作类
 * </p>
 */

public class SyncDB extends BaseDB {

	/**
	 * Created on the first getInstance call; later calls ignore their ctx and return this one.
	 */
	private static SyncDB instance=null;
	private SyncDB(Context ctx) {
		super(ctx);
	}
	
	/**
	 * Double-checked locking, so the lock is taken only while instance is still null.
	 */
	public static SyncDB getInstance(Context ctx) {
		if (instance==null) {
			synchronized (SyncDB.class) {
				if (instance==null) {
					instance = new SyncDB(ctx);
				}
			}
		}
		return instance;
	}

	@Override
	public BaseDataType SingleOrDefault(SearchType search) {
		return (SyncOperationLog) super.SingleOrDefault(search);
	}

	@Override
	protected BaseDataType getObjectInstance() {
		return new SyncOperationLog();
	}
	
//	插入同步日志表
	public boolean insert(SyncLog syncLog) {
		try {
			String strSQL;
			open2();
			// IsFirstSync and LastSyncTime go in as String.valueOf text; updateisfirstsync later
			// writes the text 'false' into the same column.
			strSQL = "insert into SyncLog (IsFirstSync,LastSyncTime,MerchantID,UserID) values(?,?,?,?)";
			db.execSQL(strSQL, new Object[] { String.valueOf(syncLog.IsFirstSync),
					String.valueOf(syncLog.LastSyncTime), syncLog.MerchantID,
					syncLog.UserID });

			return true;
		} catch (Exception ex) {

			return false;
		} finally {
			close();
		}
	}
//     检索当前管理员是否是第一次登陆
	public String isfirstsync(String UserId) {
		// Returns the first matching IsFirstSync text, null when the user has no SyncLog row, and
		// "false" when the query throws.
		String str = null;
		Cursor cursor = null ;
		try {
			open2();
			String sql = "select IsFirstSync from SyncLog where UserID=?";
			cursor = db.rawQuery(sql, new String[] { String.valueOf(UserId) });
			if (cursor.moveToNext()) {
				str = cursor.getString(0);
			}
		} catch (Exception e) {
			if (cursor!=null) {
				cursor.close();
			}
			return "false";
			
		}finally{
			if (cursor!=null) {
				cursor.close();
			}
			close();
		}
		return str;
	}
//     当前管理员第一次登陆后成功同步后更新SyncLog表
	public boolean updateisfirstsync(long UserId,String LastSyncTime) {
		try {
			String sqlstr;
			open2();
			// Every SyncLog row of the user is changed; true comes back even when no row matched,
			// since execSQL reports no row count.
			sqlstr ="update SyncLog set IsFirstSync='false' , LastSyncTime=?"
					+ " where UserID="
					+ UserId;
			db.execSQL(sqlstr, new Object[] { String.valueOf(LastSyncTime) });
		} catch (Exception e) {
			return false;
		} finally {
			close();
		}

		return true;
	}
//	   读取当前管理员最后更新的时间戳SyncLog表
	public String LastSyncTime(String UserId) {
		// Null when the user has no row, an empty string when the query throws.
		String str = null;
		Cursor cursor = null ;
		try {
			open2();
			String sql = "select LastSyncTime from SyncLog where UserID=?";
			cursor = db.rawQuery(sql, new String[] { String.valueOf(UserId) });
			
			if (cursor.moveToNext()) {
				str = cursor.getString(0);
			}
		} catch (Exception e) {
			if (cursor!=null) {
				cursor.close();
			}
			return "";
		}finally{

			if (cursor!=null) {
				cursor.close();
			}
			close();
		}
		return str;
	}

	@Override
	protected void populate(Cursor cursor, BaseDataType object) {
		// NeedHandle is not read here; querySynclog does that mapping itself.
		SyncOperationLog data = (SyncOperationLog) object;
		data.ID = cursor.getInt(cursor.getColumnIndex("ID"));
		data.CreateTime = cursor.getString(cursor.getColumnIndex("CreateTime"));
		data.Operation=cursor.getString(cursor.getColumnIndex("Operation"));
		data.DataJson = cursor.getString(cursor.getColumnIndex("DataJson"));
		data.TableName=cursor.getString(cursor.getColumnIndex("TableName"));
		data.ForeignColumnInfos=cursor.getString(cursor.getColumnIndex("ForeignColumnInfos"));
		data.PrimaryKey = cursor.getInt(cursor.getColumnIndex("PrimaryKey"));
		data.UserID = cursor.getInt(cursor.getColumnIndex("UserID"));
	}
//	根据管理员id进行检索数据
	public List<SyncOperationLog> querySynclog(String UserId,boolean isCreate,long merid) {
		
		List<SyncOperationLog> logs = new ArrayList<SyncOperationLog>();
		Cursor cursor = null;
		
		// Any exception ends the loop quietly; entries already added are still returned.
		try {
            
            SyncOperationLog obj ;

            open2();
            // Owner UserID of the merchant from UMerchant; null or empty leaves only UserId in the
            // filter.
            String merchantUserId = userid(merid);
 
            String sql;
            String[] args;
            // Example: merid 9 whose UMerchant row has UserID 4, with UserId "7", runs the
            // two-placeholder query with ["4","7"], so both users' entries come back in one list.
            if(!TextUtils.isEmpty(merchantUserId)){
	             sql = "select * from SyncOperationLog " +
		             		"where UserID=? or UserID=?";
	             args = new String[] { merchantUserId, String.valueOf(UserId) };
            }  else{
	             sql = "select * from SyncOperationLog " +
		             		"where UserID=?";
	             args = new String[] { String.valueOf(UserId) };
            }
            
        	cursor = db.rawQuery(sql, args);
        	while (cursor.moveToNext()) {
        		obj = new SyncOperationLog();

                obj.ID = cursor.getLong(cursor.getColumnIndex("ID"));
                obj.CreateTime=cursor.getString(cursor
                		.getColumnIndex("CreateTime"));
                obj.Operation = cursor.getString(cursor
                		.getColumnIndex("Operation"));
                obj.DataJson = cursor.getString(cursor
                		.getColumnIndex("DataJson"));
                obj.TableName = cursor.getString(cursor
						.getColumnIndex("TableName"));
                // A stored text "null" becomes an empty string; a real SQL NULL stays null.
                if(("null").equals(cursor.getString(cursor
						.getColumnIndex("ForeignColumnInfos")))){
                	obj.ForeignColumnInfos="";
                }else{
                	obj.ForeignColumnInfos = cursor.getString(cursor
							.getColumnIndex("ForeignColumnInfos"));
                }
                obj.PrimaryKey = cursor.getLong(cursor
                		.getColumnIndex("PrimaryKey"));
                obj.UserID = cursor.getLong(cursor
                		.getColumnIndex("UserID"));
                // NeedHandle text "0" maps to "false" and "1" to "true"; any other value, null
                // included, is kept as read.
                if(("0").equals(cursor.getString(cursor
                		.getColumnIndex("NeedHandle"))))
                		{obj.NeedHandle="false";}
                else{
                	if(("1").equals(cursor.getString(cursor
                			.getColumnIndex("NeedHandle")))){
                		obj.NeedHandle="true";}
                	else 
                		{
                		obj.NeedHandle = cursor.getString(cursor
                				.getColumnIndex("NeedHandle"));
                		}
                	}

				logs.add(obj);
			}
			cursor.close();
		} catch (Exception e) {

		}finally{
			if (cursor != null) {
				cursor.close();
			}
			close();
		}

		return logs;
	}
	
//	 检索SyncOperationLog表中的最大ID
	public int selectMaxLogid() {
		int max = 0;
		Cursor cursor = null;
		try {
			open2();
			// With ids sorted descending, the first row is the largest; 0 comes back for an empty
			// table or on error.
			String sql_select_max = "select id from SyncOperationLog order by id desc";
			cursor =  db.rawQuery(sql_select_max, null);
			if (cursor.moveToNext()) {
				max = cursor.getInt(cursor.getColumnIndex("ID"));
			}
		} catch (Exception e) {
			
		}finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return max;
	}

	/**
	 * Returns the UserID of the merchant's first UMerchant row as text, or null when none is found
	 * or the query fails.
	 */
	public String userid(long merchantID){
		String str = null;
		Cursor cursor  = null;
		try {
			open2();
			String sql = CommonUtils.formatTemplate("select UserID from UMerchant where MerchantID={0}",merchantID);
			cursor = db.rawQuery(sql, null);
			if (cursor.moveToNext()) {
				str = cursor.getString(0);
			}
		} catch (Exception e) {
			if (cursor !=null) {
				cursor.close();
			}
			
		}finally{
			if (cursor !=null) {
				cursor.close();
			}
		}
		return str;
	}

	public void deleteData(String tablename) {
		try {
			open2();
			// Double quotes in tablename are doubled so the name stays one quoted identifier.
			// Resetting seq to 0 lets AUTOINCREMENT ids restart at 1 in the emptied table. A table
			// with no sqlite_sequence entry is unchanged by the reset, and any exception is
			// swallowed.
			String sql_delete_all = "delete from \""+tablename.replace("\"", "\"\"")+"\"";
			String sql_id_del = "update sqlite_sequence set seq=0 where name=?";
			db.execSQL(sql_delete_all);
			db.execSQL(sql_id_del, new Object[] { tablename });
		} catch (Exception e) {
		}finally{
			close();
		}
	}

//	对单条synclog进行删除操作
	public void deletetableData(long userID,long PrimaryKey) {
		
		try {
			open2();
			// Removes every entry of that user with that PrimaryKey; nothing is reported when none
			// matches.
			String sql = "delete from SyncOperationLog where UserID="+userID+
					" and PrimaryKey="+PrimaryKey;
			db.execSQL(sql);
		} catch (Exception e) {
		}finally{
			close();
		}
	}

	/**
	 * Returns true when the user has no SyncOperationLog entries and false when at least one
	 * exists, so 3 pending rows give false; exceptions are not caught here.
	 */
	public boolean selectSyncOperationLogDataCount(long userID) {

		open2();

		String sqlStr = "select * from SyncOperationLog where UserID="+userID ;
		Cursor cursor;
		cursor = db.rawQuery(sqlStr, null);
		if (cursor.getCount() > 0) {
			cursor.close();
			super.close();
			return false;
		} else {
			if (cursor!= null) {
				cursor.close();
			}
			super.close();
			return true;
		}

	}


}
