/*
 * Paging adapter that fetches more rows from SQLite on demand. It first reveals rows already held
 * by currentCursor, 50 per call. Once those are exhausted but fewer than totalCount have been
 * fetched, it reruns baseQuery with a larger LIMIT and swaps in the new cursor. This class keeps
 * its own private loadedCount, separate from the parent's.
 */
package com.dratefen.ui;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public final class PagedSqlAdapter
    extends PagedCursorAdapter
{
    public static int       PAGE_SIZE = 50;
    protected int           totalCount;
    protected String        baseQuery;
    protected Cursor        currentCursor;
    protected SQLiteDatabase database;
    private int             loadedCount;

    @Override
    public final boolean loadNextPage() {
        boolean allLoaded = false;
        int count = currentCursor.getCount();
        if (loadedCount + 50 < count) {
            loadedCount += 50;
        }
        else {
            // Example: totalCount 230, cursor with 100 rows, loadedCount 100. Because 150 is not
            // below 100, the cursor is exhausted, so the query is rerun with limit 150 and
            // loadedCount becomes 150. The method returns false.
            loadedCount = currentCursor.getCount();
            if (loadedCount < totalCount) {
                // 重新查询，多取一页
                int nextLimit = loadedCount+50;
                // baseQuery must be a statement that accepts an appended LIMIT clause, meaning it
                // cannot already end in one.
                String sql = baseQuery + " limit "+nextLimit;
                Cursor cursor = database.rawQuery(sql, null);
                loadedCount = cursor.getCount();
                // changeCursor closes the previous cursor and rebinds the adapter, so
                // currentCursor is updated to match right after.
                changeCursor(cursor);
                currentCursor = cursor;
            }
            else {
                allLoaded = true;

            }
        }
        return allLoaded;
    }

    @Override
    public final int getTotalCount() {
        // getTotalCount and getRecordCount both report the same totalCount field.
        return this.totalCount;
    }

    public final int getRecordCount() {
        return totalCount;
    }

    @Override
    public final int getCount() {
        return this.loadedCount;
    }

}
