/*
 * Supplies the employee list's rows, each showing an account's role name, account, mobile and
 * status in a ve_stafflisttemp layout. Row views are recycled through a holder stored as the
 * view's tag, so findViewById runs only when a new row is inflated. Counts and items come from the
 * accounts list passed in, while each row's role text is read from the owning screen by position.
 */
package com.dratefen.setting;


import com.dratefen.R;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dratefen.business.data.M2Account;

import java.util.List;

/**
 * Rows come from accounts, while role names come from list.roleNames at the same position. Both
 * lists need the same length and order.
 */
final class AuthEmployeeAdapter extends BaseAdapter {
	/**
	 * The owning screen. It supplies the layout inflater and the roleNames list that getView
	 * reads.
	 */
	final authEmployeeList list;

	public AuthEmployeeAdapter(authEmployeeList authemployeelist,
			List list2) {
		super();
		this.list = authemployeelist;
		accounts = list2;
	}

	@Override
	public final int getCount() {
		return accounts.size();
	}

	@Override
	public final Object getItem(int position) {
		return accounts.get(position);
	}

	@Override
	public final long getItemId(int position) {
		// The id is the position, so a row's id changes if the accounts list is reordered.
		return position;
	}

	@Override
	public final View getView(int position, View convertView,
			ViewGroup parent) {
		if (convertView == null) {
			convertView = list.getLayoutInflater()
					.inflate(R.layout.ve_stafflisttemp, null);
			AuthEmployeeViewHolder viewholder = new AuthEmployeeViewHolder(list);
			viewholder.roleText = ((TextView) convertView
					.findViewById(R.id.auth_rolelistt));
			viewholder.accountText = ((TextView) convertView
					.findViewById(R.id.auth_staff_accountt));
			viewholder.mobileText = ((TextView) convertView
					.findViewById(R.id.auth_staff_mobilet));
			viewholder.statusText = ((TextView) convertView
					.findViewById(R.id.auth_staff_statust));
			convertView.setTag(viewholder);
		}

		// A recycled view still carries the holder that was set when it was first inflated.
		AuthEmployeeViewHolder holder = (AuthEmployeeViewHolder) convertView
				.getTag();
		M2Account account = accounts.get(position);
		// Throws if roleNames is shorter than accounts.
		holder.roleText.setText(list.roleNames.get(position));
		holder.accountText.setText(account.getAccount());
		holder.mobileText.setText(account.getMobile());
		holder.statusText.setText(account.getMStatus());
		return convertView;
	}

	private List<M2Account> accounts;
}
