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

  public SystemWhatsPagesAdapter(SystemWhatsPages paramSystemWhatsPages, ArrayList<View> paramArrayList)
  {
    this.pages = paramSystemWhatsPages;
    this.views = paramArrayList;
  }

  public final void destroyItem(View paramView, int paramInt, Object paramObject)
  {
  }

  public final void finishUpdate(View paramView)
  {
  }

  public final int getCount()
  {
    return this.views.size();
  }

  public final int getItemPosition(Object paramObject)
  {
    return super.getItemPosition(paramObject);
  }

  public final Object instantiateItem(View paramView, int paramInt)
  {
    try
    {
      ((ViewPager)paramView).addView(this.views.get(paramInt % this.views.size()), 0);
    }
    catch (Exception localException)
    {
    }
    return this.views.get(paramInt % this.views.size());
  }

  public final boolean isViewFromObject(View paramView, Object paramObject)
  {
    return paramView == paramObject;
  }

  public final void restoreState(Parcelable paramParcelable, ClassLoader paramClassLoader)
  {
  }

  public final Parcelable saveState()
  {
    return null;
  }

  public final void startUpdate(View paramView)
  {
  }
}
