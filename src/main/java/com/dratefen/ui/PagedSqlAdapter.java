package com.dratefen.ui;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public final class PagedSqlAdapter
    extends PagedCursorAdapter
{
    public static int       PAGE_SIZE = 50;
    protected int           totalCount;
    protected String        baseQuery;
    protected Cursor        cursor2;
    protected SQLiteDatabase database;
    private int             loadedCount2;

    @Override
    public final boolean loadNextPage() {
        boolean load_whole_page = false;
        int count = cursor2.getCount();
        if (loadedCount2 + 50 < count) {
            loadedCount2 += 50;
        }
        else {
            loadedCount2 = cursor2.getCount();
            if (loadedCount2 < totalCount) {
                // 重新查询，多取一页
                int nextLimit = loadedCount2+50;
                String sql = baseQuery + " limit "+nextLimit;
                Cursor cursor = database.rawQuery(sql, null);
                loadedCount2 = cursor.getCount();
                changeCursor(cursor);
                cursor2 = cursor;
            }
            else {
                load_whole_page = true;

            }
        }
        return load_whole_page;
    }

    @Override
    public final int getTotalCount() {
        return this.totalCount;
    }

    public final int getRecordCount() {
        return totalCount;
    }

    @Override
    public final int getCount() {
        return this.loadedCount2;
    }

}
