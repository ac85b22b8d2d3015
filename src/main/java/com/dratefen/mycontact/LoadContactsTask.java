/*
 * Loads and pinyin-sorts the contacts into the activity's allContacts off the main thread, then,
 * back on the main thread, shows the alphabet bar and installs a new adapter over that sorted
 * list.
 */
package com.dratefen.mycontact;

import android.os.AsyncTask;
import android.view.View;

import java.util.Collections;
import java.util.List;

final class LoadContactsTask extends AsyncTask {
	final ContactInfoActivity activity;
	
	LoadContactsTask(ContactInfoActivity act) {
		activity = act;
	}

	@Override
	protected final Object doInBackground(Object... params) {
		activity.allContacts = activity.repository.loadContacts(activity.partnerType);
		// 按拼音排序，字母栏和分组标题都依赖这个顺序
		Collections.sort(activity.allContacts, activity);
		return activity.allContacts;
	}

	@Override
	protected final void onPostExecute(Object result) {
		List<ContactItem> contacts = (List<ContactItem>) result;
		activity.alphabetBar.setVisibility(View.VISIBLE);
		activity.adapter = new ContactListAdapter(activity, contacts);
		activity.listView.setAdapter(activity.adapter);
		super.onPostExecute(contacts);
	}
}
