package com.dratefen.masterdata;


import com.dratefen.R;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dratefen.business.data.M2Store;

import java.util.List;

/**
 * Holds the caller's list reference, so changes to that list show after notifyDataSetChanged().
 */
final class StoreListAdapter extends BaseAdapter {
	private List<M2Store> stores;
	final Store store;

	public StoreListAdapter(Store store,List stores){
		super();
		this.store=store;
		this.stores = stores;
	}

	/**
	 * Returns the same list the adapter reads, so ListView positions index straight into it.
	 */
	public final List<M2Store> getStores() {
		return this.stores;
	}

	@Override
	public final int getCount() {
		return stores.size();
	}

	@Override
	public final Object getItem(int position) {
		return stores.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		// A ViewHolder keeps references to children views to avoid unneccessary calls
		// to findViewById() on each row.
		StoreViewHolder holder;

		// When convertView is not null, we can reuse it directly, there is no need
		// to re-inflate it. We only inflate a new View when the convertView supplied
		// by ListView is null.
		if (convertView == null) {
			// Inflated with a null parent, so item_store's root layout params are not applied.
			convertView = this.store.getLayoutInflater().inflate(R.layout.item_store,null);

			// Creates a ViewHolder and stores references to the child views
			// we want to bind data to.
			holder = new StoreViewHolder(this.store);
			holder.nameView = (TextView) convertView.findViewById(R.id.textview_name);
			holder.codeView = (TextView) convertView.findViewById(R.id.textview_code);
			holder.addressView=(TextView)convertView.findViewById(R.id.textview_address);
			convertView.setTag(holder);
		} else {
			// Get the ViewHolder back to get fast access to the TextViews.
			holder = (StoreViewHolder) convertView.getTag();
		}

		// Every field is rebound on each call, so a recycled row never keeps another store's text.
		holder.nameView.setText(stores.get(position).Name);

	    // A non-empty code is wrapped in parentheses, for example "A01" becomes "(A01)". A null or
	    // empty code is set unchanged and the view shows blank.
	    String code=stores.get(position).StoreCode;
	    if (code!=null && code.length()>0)
	    {
	      code="("+code+")";
	    }
	    holder.codeView.setText(code);
	    holder.addressView.setText(stores.get(position).Address);

		return convertView;
	}
}
