/*
 * Reads DictionaryCategory rows with raw SQL, opening the connection with open2 and closing it in
 * a finally block on each call. Errors are caught and dropped, so callers get an empty or partial
 * list, or a null name, instead of an exception.
 */
package com.dratefen.business.database;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import com.dratefen.business.data.DictionaryCategory;

import java.util.ArrayList;
import java.util.List;

public class DictionaryCategoryDB extends BaseDB {

	private static DictionaryCategoryDB instance = null;

	protected DictionaryCategoryDB(Context context) {
		super(context);
	}

	public static DictionaryCategoryDB getInstance(Context context) {
		synchronized (DictionaryCategoryDB.class) {
			instance = new DictionaryCategoryDB(context);
			return instance;
		}
	}
	
	/**
	 * Returns only rows with TypeID 4, each with DictID, DictName and Comments filled; the list is
	 * never null.
	 */
	public List<DictionaryCategory> getCategory() {
		List<DictionaryCategory> list = new ArrayList<DictionaryCategory>();
		try {
			super.open2();
			String sql = "select * from DictionaryCategory where TypeID=4";
			Log.i("umlist", "sql: " + sql);

			Cursor cursor = db.rawQuery(sql, null);
			while (cursor.moveToNext()) {
				// 通过field的名称找到它在这行的index
				DictionaryCategory category = new DictionaryCategory();
				category.DictID = cursor.getLong(cursor
						.getColumnIndex("DictID"));
				category.DictName = cursor
						.getString(cursor.getColumnIndex("DictName"));
				category.Comments = cursor.getString(cursor
						.getColumnIndex("Comments"));
				list.add(category);
			}
			cursor.close();
		} catch (Exception ex) {
		} finally {
			super.close();
		}
		return list;
	}
	
	
	public String getCategoryName(long DictID) {
		String DictName = null;
		try {
			super.open2();
			String sql = "select * from DictionaryCategory where DictID="+DictID;
			Log.i("umlist", "sql: " + sql);

			Cursor cursor = db.rawQuery(sql, null);
			// Every matching row overwrites DictName, so the last one wins; with no match the
			// result stays null.
			while (cursor.moveToNext()) {
				// 通过field的名称找到它在这行的index
				DictName = cursor.getString(cursor.getColumnIndex("DictName"));
			}
			cursor.close();
		} catch (Exception ex) {
		} finally {
			super.close();
		}
		return DictName;
	}

}
