/*
 * Binds a list of M2Account objects to the rows of a ListView in the userDisplay screen, one row
 * per account, showing role, account, mobile and status text. Rows are recycled through an
 * AccountViewHolder kept in each view's tag. The role text comes from the activity's items list at
 * the same position, so that list must be filled in step with the accounts.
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
 * 帐号列表的适配器
 */
final class AccountListAdapter extends BaseAdapter {

    /**
     * Holds the caller's list reference as given; getCount reads its size on every call, so it
     * must be set before the list is shown.
     */
    private List<M2Account> accounts;
    final userDisplay display;

    public AccountListAdapter(userDisplay activity, List accounts) {
        this.display = activity;
        this.accounts = accounts;
    }

    @Override
    public int getCount() {
        return accounts.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AccountViewHolder viewHolder;
        // Only a fresh row is inflated and has its four TextViews looked up; a recycled row reuses
        // the holder stored in its tag.
        if (convertView == null) {
            convertView = display.getLayoutInflater().inflate(
                    R.layout.userdisplay_row_main, null);
            viewHolder = new AccountViewHolder(display);
            viewHolder.roleView = ((TextView) convertView
                    .findViewById(R.id.userdisplay_role));
            viewHolder.accountView = ((TextView) convertView
                    .findViewById(R.id.userdisplay_account));
            viewHolder.mobileView = ((TextView) convertView
                    .findViewById(R.id.userdisplay_mobile));
            viewHolder.statusView = ((TextView) convertView
                    .findViewById(R.id.userdisplay_status));
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (AccountViewHolder) convertView.getTag();
        }
        M2Account account = accounts.get(position);
        // The role is read from display.items by position, not from the account, so items needs at
        // least as many entries as accounts.
        viewHolder.roleView.setText(display.items.get(position));
        viewHolder.accountView.setText(account.Account);
        viewHolder.mobileView.setText(account.getMobile());
        viewHolder.statusView.setText(account.getMStatus());
        return convertView;
    }

}
