/*
 * Feeds the CostManager list view from a list of PayType rows, with one TextView per row showing
 * the Name. Rows are recycled through convertView. A PayTypeViewHolder is kept in each view's tag,
 * so findViewById runs only when a row is first inflated.
 */
package com.dratefen.masterdata;


import com.dratefen.R;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dratefen.business.data.PayType;

import java.util.List;

final class PayTypeAdapter extends BaseAdapter
{
  final CostManager manager;
  private List<PayType> payTypes;

  public PayTypeAdapter(CostManager costManager, List payTypeList)
  {
    this.manager = costManager;
    this.payTypes = payTypeList;
  }

  /**
   * Returns the same list the adapter reads, so item clicks can map a position straight to a
   * PayType.
   */
  public final List<PayType> getPayTypes()
  {
    return this.payTypes;
  }

  @Override
  public final int getCount()
  {
    return this.payTypes.size();
  }

  @Override
  public final Object getItem(int position)
  {
    return this.payTypes.get(position);
  }

  @Override
  public final long getItemId(int position)
  {
    // Ids are just the row position, so they change whenever the list order changes.
    return position;
  }

  @Override
  public final View getView(int position, View convertView, ViewGroup parent)
  {
    PayTypeViewHolder holder;
    if (convertView == null)
    {
      convertView = this.manager.getLayoutInflater().inflate(R.layout.pay_type_manage_item, null);
      holder = new PayTypeViewHolder(this.manager);
      holder.nameView = ((TextView)convertView.findViewById(R.id.txt_pm_item_typename));
      convertView.setTag(holder);
    }
    else
    {
      holder = (PayTypeViewHolder)convertView.getTag();
    }
    PayType payType = (PayType)this.payTypes.get(position);
    System.out.println("hh---" + payType.Name);
    holder.nameView.setText(payType.Name);
    return convertView;
  }
}
