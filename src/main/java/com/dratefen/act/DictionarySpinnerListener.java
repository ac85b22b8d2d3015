/*
 * Spinner selection listener that copies the chosen category's dictionary id into the register
 * activity's dictId field, where later registration code reads it.
 */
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

  DictionarySpinnerListener(RegisterActivity activity, List categories)
  {
    this.activity = activity;
    this.categories = categories;
  }

  public final void onItemSelected(AdapterView<?> parent, View view, int position, long id)
  {
    // The position indexes the categories list directly, so the list must follow the spinner's
    // item order; an out-of-range position throws.
    this.activity.dictId = ((DictionaryCategory)this.categories.get(position)).DictID;
    System.out.println("dictID--" + this.activity.dictId);
  }

  public final void onNothingSelected(AdapterView<?> parent)
  {
  }
}
