/*
 * Thin BaseDB subclass for XType rows: getInstance makes a new instance on every call,
 * getObjectInstance produces XType objects, and populate copies the ID and Name columns from the
 * current cursor row.
 */
package com.dratefen.business.database;

import android.content.Context;
import android.database.Cursor;

import com.dratefen.business.data.BaseDataType;
import com.dratefen.business.data.XType;

public class XDB extends BaseDB {

    private static XDB instance = null;

    private XDB(Context context) {
        super(context);
    }

    public static XDB getInstance(Context context) {
        synchronized (XDB.class) {
            instance = new XDB(context);

        }
        return instance;
    }

    @Override
    protected BaseDataType getObjectInstance() {
        return new XType();
    }

    @Override
    protected void populate(Cursor cursor, BaseDataType data) {
        XType u = (XType) data;
        u.ID = cursor.getInt(cursor.getColumnIndex("ID"));
        u.Name = cursor.getString(cursor.getColumnIndex("Name"));
    }

}
