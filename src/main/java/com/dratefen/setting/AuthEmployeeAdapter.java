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
	public final Object getItem(int paramInt) {
		return accounts.get(paramInt);
	}

	@Override
	public final long getItemId(int paramInt) {
		// The item id is the position itself.
		return paramInt;
	}

	@Override
	public final View getView(int paramInt, View paramView,
			ViewGroup paramViewGroup) {
		// Rows are inflated once and then reused. The holder keeps the four TextViews, so
		// findViewById runs only for new rows.
		if (paramView == null) {
			paramView = list.getLayoutInflater()
					.inflate(R.layout.ve_stafflisttemp, null);
			AuthEmployeeViewHolder viewholder = new AuthEmployeeViewHolder(list);
			viewholder.roleText = ((TextView) paramView
					.findViewById(R.id.auth_rolelistt));
			viewholder.accountText = ((TextView) paramView
					.findViewById(R.id.auth_staff_accountt));
			viewholder.mobileText = ((TextView) paramView
					.findViewById(R.id.auth_staff_mobilet));
			viewholder.statusText = ((TextView) paramView
					.findViewById(R.id.auth_staff_statust));
			paramView.setTag(viewholder);
		}

		AuthEmployeeViewHolder localViewHolder = (AuthEmployeeViewHolder) paramView
				.getTag();
		M2Account account = accounts.get(paramInt);
		// Throws if roleNames is shorter than accounts.
		localViewHolder.roleText.setText(list.roleNames.get(paramInt));
		localViewHolder.accountText.setText(account.getAccount());
		localViewHolder.mobileText.setText(account.getMobile());
		localViewHolder.statusText.setText(account.getMStatus());
		return paramView;
	}

	private List<M2Account> accounts;
}
