/*
 * Page-change listener for the guide ViewPager that keeps the owner and its page views; scroll
 * callbacks are empty and a page selection changes no state.
 */
package com.dratefen.act;

import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.ArrayList;

final class SystemWhatsPagesPageListener
  implements ViewPager.OnPageChangeListener
{
  final SystemWhatsPages pages;
  private ArrayList<View> views;

  public SystemWhatsPagesPageListener(SystemWhatsPages pages, ArrayList<View> views)
  {
    this.pages = pages;
    this.views = views;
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
