package com.dratefen.act;

import android.view.View;
import android.widget.AdapterView;

import com.dratefen.business.data.DictionaryCategory;

import java.util.List;

final class DictionarySpinnerListener
  implements AdapterView.OnItemSelectedListener
{
  final RegisterActivity activity;
  private final List categories;

  DictionarySpinnerListener(RegisterActivity paramRegisterActivity, List paramList)
  {
    this.activity = paramRegisterActivity;
    this.categories = paramList;
  }

  public final void onItemSelected(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    this.activity.dictId = ((DictionaryCategory)this.categories.get(paramInt)).DictID;
    System.out.println("dictID--" + this.activity.dictId);
  }

  public final void onNothingSelected(AdapterView<?> paramAdapterView)
  {
  }
}
