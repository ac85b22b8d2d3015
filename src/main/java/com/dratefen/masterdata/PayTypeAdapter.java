package com.dratefen.masterdata;


import com.dratefen.R;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dratefen.business.data.PayType;

import java.util.List;

/**
 * List adapter that shows one pay type name per row. It keeps the list it was given without
 * copying it, so outside changes show after a refresh.
 */
final class PayTypeAdapter extends BaseAdapter
{
  final CostManager manager;
  private List<PayType> payTypes;

  public PayTypeAdapter(CostManager paramCostManager, List paramList)
  {
    this.manager = paramCostManager;
    this.payTypes = paramList;
  }

  public final List<PayType> getPayTypes()
  {
    return this.payTypes;
  }

  @Override
  public final int getCount()
  {
    // The list must not be null, because size() is called on it.
    return this.payTypes.size();
  }

  @Override
  public final Object getItem(int paramInt)
  {
    return this.payTypes.get(paramInt);
  }

  @Override
  public final long getItemId(int paramInt)
  {
    // The ID is just the row position, so it changes whenever the list changes.
    return paramInt;
  }

  @Override
  public final View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
  {
    PayTypeViewHolder localPayTypeViewHolder;
    // Recycled rows reuse the holder stored in their tag. Only new rows are inflated and looked
    // up.
    if (paramView == null)
    {
      // Inflating with a null parent drops the layout parameters of the item's root view.
      paramView = this.manager.getLayoutInflater().inflate(R.layout.pay_type_manage_item, null);
      localPayTypeViewHolder = new PayTypeViewHolder(this.manager);
      localPayTypeViewHolder.nameView = ((TextView)paramView.findViewById(R.id.txt_pm_item_typename));
      paramView.setTag(localPayTypeViewHolder);
    }
    else
    {
      localPayTypeViewHolder = (PayTypeViewHolder)paramView.getTag();
    }
    PayType localPayType = (PayType)this.payTypes.get(paramInt);
    System.out.println("hh---" + localPayType.Name);
    localPayTypeViewHolder.nameView.setText(localPayType.Name);
    return paramView;
  }
}
