package com.dratefen.act;

import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.ArrayList;

final class BuleToothPrintPageListener
  implements ViewPager.OnPageChangeListener
{
  final BuleToothPrintPages pages;
  private ArrayList<View> views;

  public BuleToothPrintPageListener(BuleToothPrintPages paramBuleToothPrintPages, ArrayList<View> paramArrayList)
  {
    this.pages = paramBuleToothPrintPages;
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
