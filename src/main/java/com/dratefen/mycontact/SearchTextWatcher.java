/*
 * Filters the contact list as the search text changes. A non-blank keyword builds copies of every
 * contact whose pinyin, display name, initials or phone matches it, shows them and hides the
 * alphabet bar. Blank input restores the full list and the bar, and the other two callbacks do
 * nothing.
 */
package com.dratefen.mycontact;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

final class SearchTextWatcher implements TextWatcher {
	final ContactInfoActivity activity;

	SearchTextWatcher(ContactInfoActivity act) {
		activity = act;
	}

	@Override
	public final void afterTextChanged(Editable s) {

	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before,
			int count) {
		// Whitespace-only input counts as empty, so typing only spaces shows the full list again.
		if (!TextUtils.isEmpty(s.toString().trim())) {
			String keyword = s.toString().trim();
			List<ContactItem> infos = new ArrayList<ContactItem>();

			for (int i = 0; i < activity.allContacts.size(); i++) {
				boolean isMatchPinyin = PinyinUtil.matches(
						activity.allContacts.get(i).getPinyin(), keyword);
				boolean isMatchName = PinyinUtil.matches(
						activity.allContacts.get(i).getDisplayName(), keyword);
				boolean isMatchInitials = PinyinUtil.matches(
						activity.allContacts.get(i).getInitials(), keyword);
				boolean isMatchPhone = PinyinUtil.matches(
						activity.allContacts.get(i).getPhone(), keyword);
				
				// A match on any one of the four fields is enough to include the contact.
				if (isMatchPinyin || isMatchName ||  isMatchInitials ||isMatchPhone) {
					// The tick state is copied as it is now; a later tick on the copy reaches
					// allContacts only through the id match in onItemClick.
					ContactItem info = new ContactItem();
					info.setContactId(activity.allContacts.get(i).getContactId());
					info.setDisplayName(activity.allContacts.get(i).getDisplayName());
					info.setSortKey(activity.allContacts.get(i).getSortKey());
					info.setType(activity.allContacts.get(i).getType());
					info.setPhone(activity.allContacts.get(i).getPhone());
					info.setOrgName(activity.allContacts.get(i).getOrgName());
					info.setChecked(activity.allContacts.get(i).isChecked());
					info.setPinyin(activity.allContacts.get(i).getPinyin());
				    info.setInitials(activity.allContacts.get(i).getInitials());
					infos.add(info);//防止改变原联系人列表
				}
			}

			// List positions now index these copies, which is why a tap looks up the original by
			// id.
			activity.adapter.updateList(infos);
			// The bar is hidden while results are filtered.
			activity.alphabetBar.setVisibility(View.GONE);
		} else {
			activity.alphabetBar.setVisibility(View.VISIBLE);
			// Reinstalling allContacts shows any ticks made during the search, because onItemClick
			// copied them onto the originals by id.
			activity.adapter.updateList(activity.allContacts);
		}
	}
}
