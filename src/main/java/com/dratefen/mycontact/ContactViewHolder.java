/*
 * Holds the five child views of one contact row, looked up once when the row is inflated so that
 * rebinding a recycled row skips the lookups; the activity toggles its checkbox when a row is
 * tapped.
 */
package com.dratefen.mycontact;


import com.dratefen.R;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

public final class ContactViewHolder {
	TextView letterView=null;
	TextView nameView=null;
	TextView phoneView=null;
	TextView orgView=null;
	public CheckBox checkBox=null;
	final ContactListAdapter adapter;
	
	public ContactViewHolder(ContactListAdapter adapter, View convertView) {
		this.adapter = adapter;
		nameView = null;
		phoneView = null;
		letterView = null;
		orgView = null;
		checkBox =null;
		
		nameView = (TextView) convertView.findViewById(R.id.contact_name);
		phoneView = (TextView) convertView.findViewById(R.id.contact_phone);
		letterView = (TextView) convertView.findViewById(R.id.text_alphabet);
		orgView = (TextView) convertView.findViewById(R.id.contact_org_name);
		checkBox =(CheckBox) convertView.findViewById(R.id.contact_check);
	}
}
