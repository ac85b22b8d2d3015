/*
 * Cursor adapter that exposes only a growing prefix of its cursor's rows: getCount returns
 * loadedCount, which starts at zero and grows by 50 for each loadNextPage call. The cursor field
 * must be set before either loadNextPage or getTotalCount is called.
 */
package com.dratefen.ui;

import android.database.Cursor;
import android.widget.SimpleCursorAdapter;

public class PagedCursorAdapter extends SimpleCursorAdapter {
    protected Cursor cursor;
    private int loadedCount;

    protected PagedCursorAdapter() {
        super(null, 0, null, null, null);
    }

    public boolean loadNextPage() {
        boolean allLoaded = false;
        int count = cursor.getCount();
        // Example with 120 rows: 0 becomes 50, then 100; at 100, 150 is not below 120, so the
        // count jumps to 120 and the method returns true.
        if (loadedCount + 50 < count) {
            loadedCount += 50;
        } else {
            allLoaded = true;
            loadedCount = cursor.getCount();
        }
        return allLoaded;
    }

    public int getTotalCount() {
        return cursor.getCount();
    }
    /**返回加载了几条数据
     * */
    @Override
    public int getCount() {
        return this.loadedCount;
    }
}
