/*
 * Returns the tapped category to the screen that opened the selection activity, then closes it.
 * The extras carry the category id, the category object, its name and a "FromPC" marker. The
 * result code is 6 from "Product", 67 from "ProductSelect" and 0 otherwise.
 */
package com.dratefen.masterdata;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.dratefen.business.data.M2ProductCategory;

final class ProductCategoryClickListener
  implements View.OnClickListener
{
  ProductCategoryClickListener(ProductCategoryAdapter adapter, int index)
  {
    this.adapter = adapter;
    this.position = index;
  }
  
  public final void onClick(View v)
  {
    int id = v.getId();
    if ((this.adapter.activity.categories != null) && (this.adapter.activity.categories.size() > 0)) {
      // Every row's button comes from R.id.bt_select in the same layout, so each shares the id
      // stored in lastButtonId.
      if (id == this.adapter.lastButtonId)
      {
        Log.d("index >>>", String.valueOf(this.position));
        M2ProductCategory temp = (M2ProductCategory)this.adapter.activity.categories.get(this.position);
        Log.d("ssname", temp.getName());
        Intent intent = new Intent();
        intent.putExtra("categorID", temp.getCategoryID());
        intent.putExtra("category", temp);
        intent.putExtra("FromPC", "FromPC");
        intent.putExtra("selectName", temp.getName());
        
        int resultCode = 0;
        if (this.adapter.activity.fromClass.equals("Product")) {
          resultCode = 6;
        } else if (this.adapter.activity.fromClass.equals("ProductSelect")) {
          resultCode = 67;
        }
        this.adapter.activity.setResult(resultCode, intent);
        this.adapter.activity.finish();
      }
    }
  }
  
  /**
   * Index into the activity's category list, fixed when the row was bound.
   */
  private int position;
  final ProductCategoryAdapter adapter;
}
