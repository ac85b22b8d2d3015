/*
 * Shows the ProductCategorySelect22 activity's category list as recycled rows and paints the
 * selected row's name red. Each row's button gets a ProductCategoryClickListener bound to that
 * row's position. When the screen was opened from "ProductDetail", the button is hidden instead.
 * The list is read from the activity on each call, so changes to it appear after
 * notifyDataSetChanged.
 */
package com.dratefen.masterdata;

import com.dratefen.R;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.dratefen.business.data.M2ProductCategory;

final class ProductCategoryAdapter
  extends BaseAdapter
{
  /**
   * -1 means no row is highlighted, since positions start at 0.
   */
  private int selectedPosition = -1;
  /**
   * Overwritten on every getView with the button's id, then compared by
   * ProductCategoryClickListener with the clicked view's id.
   */
  int lastButtonId;
  
  ProductCategoryAdapter(ProductCategorySelect22 activity)
  {
    this.activity = activity;
  }
  
  public final void setSelectedPosition(int position)
  {
    this.selectedPosition = position;
    // Redraws the rows so the red name follows the new position.
    notifyDataSetChanged();
  }
  
  public final int getCount()
  {
    return this.activity.categories.size();
  }
  
  public final Object getItem(int position)
  {
    return this.activity.categories.get(position);
  }
  
  public final long getItemId(int position)
  {
    return position;
  }
  
  public final View getView(int position, View convertView, ViewGroup parent)
  {
    View view = convertView;
    CategoryViewHolder3 holder;
    // A row is inflated only when no recycled view is offered; otherwise the holder stored in its
    // tag is reused.
    if (view == null)
    {
      view = this.activity.getLayoutInflater().inflate(R.layout.productcategory_item1, null);
      
      holder = new CategoryViewHolder3(this);
      holder.nameView = ((TextView)view.findViewById(R.id.tv_pcname));
      
      holder.deleteButton = ((Button)view.findViewById(R.id.bt_select));
      view.setTag(holder);
    }
    else
    {
      holder = (CategoryViewHolder3)view.getTag();
    }
    if ((this.activity.categories != null) && (this.activity.categories.size() > 0)) {
      holder.nameView.setText(((M2ProductCategory)this.activity.categories.get(position)).getName());
    }
    this.lastButtonId = holder.deleteButton.getId();
    if (this.selectedPosition == position) {
      // -65536 is the ARGB int 0xFFFF0000, opaque red.
      holder.nameView.setTextColor(-65536);
    } else {
      // Needed because a recycled row keeps the red colour of the position it showed before.
      holder.nameView.setTextColor(this.activity.getResources().getColor(R.color.main_text_color));
    }
    if (this.activity.fromClass.equals("ProductDetail"))
    {
      holder.deleteButton.setVisibility(View.GONE);
    }
    else
    {
      // A new listener is attached on each bind, so a recycled button reports the position it now
      // shows.
      holder.deleteButton.setOnClickListener(new ProductCategoryClickListener(this, position));
      view.setBackgroundColor(0);
    }
    return view;
  }
  
  final ProductCategorySelect22 activity;
}
