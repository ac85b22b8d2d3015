/*
 * Shows a PagedCursorAdapter's rows a page at a time, with a centered progress spinner as the list
 * footer. onScroll records the index of the last visible row. When scrolling comes to rest with
 * that index equal to the adapter's loaded count, which is the footer's position, the list asks
 * the adapter for the next page and refreshes. The footer is removed once loadNextPage reports
 * that everything is loaded, or right away in setAdapter when the total is 50 rows or fewer.
 */
package com.dratefen.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;

public class ChangablePageListView
    extends ListView
    implements AbsListView.OnScrollListener
{
    protected PagedCursorAdapter     pageAdapter;
    protected LinearLayout           footerView;
    protected LinearLayout.LayoutParams footerParams =
        new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                                      LayoutParams.WRAP_CONTENT);
    protected int                    lastVisibleItem  = 0;

    public ChangablePageListView(Context context, AttributeSet attr) {
        super(context, attr);
        initFooter(context);
    }

    public ChangablePageListView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        initFooter(context);
    }
    
    /**
     * Builds the footer once and makes the list listen to its own scroll events, so paging needs
     * no outside wiring.
     */
    private void initFooter(Context context){
    	if(footerView==null){
    		ProgressBar bar = new ProgressBar(context);        
    		footerView = new LinearLayout(context);
    		footerView.addView(bar,footerParams);
    		footerView.setGravity(Gravity.CENTER);
    		this.addFooterView(footerView);
    		this.setOnScrollListener(this);
    	}
    }
    @Override
    public ListAdapter getAdapter(){        
        // Returns the paging adapter itself, not the header/footer wrapper that ListView builds
        // when a footer exists; this is null until setAdapter runs.
        return pageAdapter;
    }
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Example: with first visible 40 and 11 rows visible the result is 50, and with 50 loaded
        // rows (indices 0 to 49) index 50 is the footer.
        this.lastVisibleItem = firstVisibleItem + visibleItemCount - 1;
    }
    @Override
    public void onScrollStateChanged(AbsListView view, int state) {
        // setAdapter must already have run, and the check fires only at rest, not on every scroll
        // frame.
        if (this.lastVisibleItem == pageAdapter.getCount() && state == SCROLL_STATE_IDLE) {
            if(pageAdapter.loadNextPage()){
            	removeFooterView(footerView);
            }
            pageAdapter.notifyDataSetChanged();
        }
    }
    @Override
    public void setAdapter(ListAdapter adapter){
        super.setAdapter(adapter);
        pageAdapter=(PagedCursorAdapter)adapter;
        // Fifty matches the adapter's page size, so a list that fits in one page never shows the
        // spinner.
        if(pageAdapter.getTotalCount()<=50){        	
        	removeFooterView(footerView);
        	footerView=null;
        }
    }

}
