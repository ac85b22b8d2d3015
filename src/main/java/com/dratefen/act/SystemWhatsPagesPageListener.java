package com.dratefen.act;

import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.ArrayList;

final class SystemWhatsPagesPageListener
  implements ViewPager.OnPageChangeListener
{
  final SystemWhatsPages pages;
  private ArrayList<View> views;

  public SystemWhatsPagesPageListener(SystemWhatsPages paramSystemWhatsPages, ArrayList<View> paramArrayList)
  {
    this.pages = paramSystemWhatsPages;
    this.views = paramArrayList;
  }

  public final void onPageScrollStateChanged(int paramInt)
  {
  }

  public final void onPageScrolled(int paramInt1, float paramFloat, int paramInt2)
  {
  }

  public final void onPageSelected(int paramInt)
  {
    if (paramInt > 2)
      this.views.size();
  }
}
