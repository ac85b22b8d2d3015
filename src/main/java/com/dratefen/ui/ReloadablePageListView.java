/*
 * Paging list for PagedSqlAdapter. It reuses PageListView's footer but keeps a typed reference to
 * the adapter so that scroll checks and the reload trigger go through the SQL adapter. It only has
 * the two-argument constructor, so inflation with a default style is not available.
 */
package com.dratefen.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListAdapter;

public class ReloadablePageListView
    extends PageListView
{
    protected PagedSqlAdapter sqlAdapter;

    public ReloadablePageListView(Context context, AttributeSet attr) {
        super(context, attr);

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        this.lastVisibleItem = firstVisibleItem + visibleItemCount - 1;
        // Both null checks matter, because the scroll listener can fire before setAdapter has
        // assigned sqlAdapter.
        if (footerView != null) {
            if (sqlAdapter != null) {
                // totalItemCount includes the footer row while it is attached, so it equals the
                // loaded count only once the footer is gone. In that case the index is shifted by
                // one so the last real row can still trigger a load. Example: 50 rows, first 40,
                // 10 visible gives 50.
                if (totalItemCount == sqlAdapter.getCount()) {
                    this.lastVisibleItem = firstVisibleItem + visibleItemCount;
                }
            }
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int state) {
        if (this.lastVisibleItem == sqlAdapter.getCount() && state == SCROLL_STATE_IDLE) {
            if (sqlAdapter.loadNextPage()) {
                removeFooterView(footerView);
            }
            sqlAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);
        // After super.setAdapter's cast, the adapter must also be a PagedSqlAdapter, or this cast
        // throws.
        this.sqlAdapter = (PagedSqlAdapter) adapter;
        // The footer is detached but the field keeps its reference, which onScroll's null check
        // relies on.
        if (sqlAdapter.getRecordCount() <= 50) {
            if (footerView != null) {
                removeFooterView(footerView);
            }
        }
        sqlAdapter.notifyDataSetChanged();
    }

}
