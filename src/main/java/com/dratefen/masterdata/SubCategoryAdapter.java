/*
 * Lists the second-level categories of one entry in the ProductCategorySelect22 activity's
 * category list, chosen by the activity's searchType index. Rows use the same layout as
 * ProductCategoryAdapter, but the button is hidden, so a row shows only its name. Count, item and
 * view are read from the activity on each call, so changing searchType and calling
 * notifyDataSetChanged switches the subcategories shown.
 */
package com.dratefen.masterdata;

import com.dratefen.R;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.dratefen.business.data.M2ProductCategory;

final class SubCategoryAdapter
  extends BaseAdapter
{
  SubCategoryAdapter(ProductCategorySelect22 activity)
  {
    this.activity = activity;
  }
  
  public final int getCount()
  {
    // searchType indexes categories directly, so it must be in range and that entry's
    // getSecCategory() must be non-null, or this throws.
    return ((M2ProductCategory)this.activity.categories.get(this.activity.searchType)).getSecCategory().size();
  }
  
  public final Object getItem(int position)
  {
    return ((M2ProductCategory)this.activity.categories.get(this.activity.searchType)).getSecCategory().get(position);
  }
  
  public final long getItemId(int position)
  {
    return position;
  }
  
  public final View getView(int position, View convertView, ViewGroup parent)
  {
    View view = convertView;
    SubCategoryViewHolder holder;
    if (view == null)
    {
      view = this.activity.getLayoutInflater().inflate(R.layout.productcategory_item1, null);
      
      holder = new SubCategoryViewHolder(this);
      holder.nameView = ((TextView)view.findViewById(R.id.tv_pcname));
      
      holder.deleteButton = ((Button)view.findViewById(R.id.bt_select));
      view.setTag(holder);
    }
    else
    {
      holder = (SubCategoryViewHolder)view.getTag();
    }
    // The name is set only when both the parent list and the chosen entry's subcategory list are
    // non-empty; otherwise a recycled row keeps its old text.
    if ((this.activity.categories != null) && (this.activity.categories.size() > 0) && (((M2ProductCategory)this.activity.categories.get(this.activity.searchType)).getSecCategory() != null) && (((M2ProductCategory)this.activity.categories.get(this.activity.searchType)).getSecCategory().size() > 0)) {
      holder.nameView.setText(((M2ProductCategory)((M2ProductCategory)this.activity.categories.get(this.activity.searchType)).getSecCategory().get(position)).getName());
    }
    // Hidden on every bind, for new and recycled rows alike, and no click listener is attached.
    holder.deleteButton.setVisibility(View.GONE);
    
    return view;
  }
  
  final ProductCategorySelect22 activity;
}
