/*
 * Pages a fixed list of views in a ViewPager for BuleToothPrintPages. Each view serves as both the
 * page and its key object.
 */
package com.dratefen.act;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.ArrayList;

final class PrintPagerAdapter extends PagerAdapter {
	private ArrayList<View> views;
	final BuleToothPrintPages pages;
	public PrintPagerAdapter(BuleToothPrintPages pages,ArrayList views) {
		this.pages = pages;
		this.views = views;
	}


	public void destroyItem(View v, int position, Object arg2) {
	}

	public void finishUpdate(View arg0) {

	}

	public int getCount() {

		return views.size();
	}

	@Override
	public int getItemPosition(Object object) {
		return super.getItemPosition(object);
	}

	public Object instantiateItem(View arg0, int arg1) {

		// Any addView failure, such as a view that still has a parent, is swallowed and the view
		// is returned anyway.
		try {
			((ViewPager) arg0).addView(views.get(arg1
					% views.size()), 0);

		} catch (Exception e) {
		}
		return views.get(arg1
				% views.size());
	}

	public boolean isViewFromObject(View arg0, Object arg1) {

		// The identity check works because instantiateItem returns the view itself as the key.
		return arg0 == arg1;
	}

	public void restoreState(Parcelable arg0, ClassLoader arg1) {
	}

	/**
	 * Nothing is saved, so restoreState has nothing to read.
	 */
	public Parcelable saveState() {
		return null;
	}

	public void startUpdate(View arg0) {
	}

}
