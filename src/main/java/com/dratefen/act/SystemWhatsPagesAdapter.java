/*
 * Pager adapter for the guide pages that serves views from a fixed list and maps each position to
 * an index by modulo. With 3 views, position 4 gives 4 % 3 = 1. Views are added to the ViewPager
 * on demand and never removed, since destroyItem is empty, and no state is saved or restored.
 */
package com.dratefen.act;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.ArrayList;

final class SystemWhatsPagesAdapter extends PagerAdapter
{
  final SystemWhatsPages pages;
  private ArrayList<View> views;

  public SystemWhatsPagesAdapter(SystemWhatsPages pages, ArrayList<View> views)
  {
    this.pages = pages;
    this.views = views;
  }

  public final void destroyItem(View container, int position, Object object)
  {
  }

  public final void finishUpdate(View container)
  {
  }

  public final int getCount()
  {
    return this.views.size();
  }

  public final int getItemPosition(Object object)
  {
    return super.getItemPosition(object);
  }

  public final Object instantiateItem(View container, int position)
  {
    // addView throws if the view already has a parent; that exception is ignored, and the same
    // list view is returned as the page object.
    try
    {
      ((ViewPager)container).addView(this.views.get(position % this.views.size()), 0);
    }
    catch (Exception e)
    {
    }
    return this.views.get(position % this.views.size());
  }

  public final boolean isViewFromObject(View view, Object object)
  {
    // Each page object is the view itself, so an identity check matches a view to its item.
    return view == object;
  }

  public final void restoreState(Parcelable state, ClassLoader loader)
  {
  }

  public final Parcelable saveState()
  {
    return null;
  }

  public final void startUpdate(View container)
  {
  }
}
