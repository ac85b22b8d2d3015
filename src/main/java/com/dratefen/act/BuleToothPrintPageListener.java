/*
 * Page-change listener for a ViewPager that keeps the print-pages owner and its page views; scroll
 * callbacks are empty and a page selection changes no state.
 */
package com.dratefen.act;

import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.ArrayList;

final class BuleToothPrintPageListener
  implements ViewPager.OnPageChangeListener
{
  final BuleToothPrintPages pages;
  private ArrayList<View> views;

  public BuleToothPrintPageListener(BuleToothPrintPages printPages, ArrayList<View> pageViews)
  {
    this.pages = printPages;
    this.views = pageViews;
  }

  public final void onPageScrollStateChanged(int state)
  {
  }

  public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
  {
  }

  public final void onPageSelected(int position)
  {
    if (position > 2)
      this.views.size();
  }
}
