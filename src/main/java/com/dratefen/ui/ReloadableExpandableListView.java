/*
 * Subclasses ExpandableListView and passes both inflation constructors and setAdapter straight to
 * the platform class, so it lists groups and children like a plain expandable list. It also
 * carries a reload flag that starts as true, wrap-content layout parameters and a last-visible
 * index, all with package or protected access.
 */
package com.dratefen.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;

public class ReloadableExpandableListView
    extends ExpandableListView
{
  boolean                          reloadEnabled     = true;
    protected LinearLayout.LayoutParams defaultParams     =
                                                              new LinearLayout.LayoutParams(
                                                                                            LayoutParams.WRAP_CONTENT,
                                                                                            LayoutParams.WRAP_CONTENT);
    protected int                    lastVisibleItem   = 0;

    public ReloadableExpandableListView(Context context, AttributeSet attr)
    {
        super(context, attr);
    }

    public ReloadableExpandableListView(Context context, AttributeSet attrs,
                                        int defStyle)
    {
        super(context, attrs, defStyle);
    }

    @Override
    public void setAdapter(ExpandableListAdapter adapter)
    {
        super.setAdapter(adapter);
    }

}
