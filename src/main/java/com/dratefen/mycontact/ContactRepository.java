/*
 * Reads the device contacts through the ContentResolver and builds ContactItem objects for the
 * partner picker. loadContacts queries contacts by localized sort key, keeps only those that have
 * a phone number, and fills in name, sort key, type and pinyin. It then runs two more queries over
 * the Data table, one for phone numbers and one for organisations, and matches each row back to an
 * item by contact id. Phone and organisation start as empty strings, and a contact with no
 * organisation row gets its display name as its organisation.
 */
package com.dratefen.mycontact;

import android.content.ContentResolver;
import android.content.Context;
import android.content.ContextWrapper;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public final class ContactRepository extends ContextWrapper{
	private ContentResolver resolver =null;
	
	public ContactRepository(Context base) {
		super(base);
		resolver =getContentResolver();
	}
	
	/*找到联系人对应的手机号*/
	private void loadPhones(List<ContactItem> contacts)
	{
		// Fetches every phone row on the device in one query; each row is matched by a linear scan
		// of the contacts, so cost grows with rows times contacts.
		Cursor pcursor =resolver.query(
         		ContactsContract.Data.CONTENT_URI,
                new String[]{ContactsContract.CommonDataKinds.Phone.CONTACT_ID, 
                             ContactsContract.CommonDataKinds.Phone.NUMBER},
                    ContactsContract.CommonDataKinds.Phone.MIMETYPE +
                    "='" + ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE
                    + "'", 
                    null,
                    null);
		// A contact with several numbers ends up with the one from its last row, because each
		// matching row overwrites the phone.
		while(pcursor.moveToNext())
		{
             int cindex =pcursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.CONTACT_ID);
             String conId =pcursor.getString(cindex);
             for(ContactItem contact:contacts)
             {
             	if(contact.getContactId().equals(conId))
             	{
             		int index= pcursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
                    String phone =pcursor.getString(index);
                    // A null or empty number is stored as an empty string.
                    phone =TextUtils.isEmpty(phone)?"":phone;
             		contact.setPhone(phone);
             		break;
             	}
             }
   		}
		pcursor.close();
	}
	
	/*找出对应的单位名称*/
	private void loadOrganizations(List<ContactItem> contacts)
	{
		//找出对应的单位名称  
		Cursor org = resolver.query(
	                ContactsContract.Data.CONTENT_URI,
	                new String[] {
	                		ContactsContract.Data.CONTACT_ID,
					        ContactsContract.CommonDataKinds.Organization.DATA,
					        ContactsContract.CommonDataKinds.Organization.SORT_KEY_PRIMARY},
	                ContactsContract.Data.MIMETYPE +  "='"
	                            + ContactsContract.CommonDataKinds.Organization.CONTENT_ITEM_TYPE + "'",
	                null, 
	                null);
		// With no organisation rows at all, the else branch gives every contact its display name
		// as its organisation.
		if(org !=null && org.getCount()>0)
		{
			while(org.moveToNext())
			 {
					int cindex =org.getColumnIndex(ContactsContract.CommonDataKinds.Organization.CONTACT_ID);
		            String contactId = org.getString(cindex);
	    		 	for(ContactItem contact:contacts)
	    		 	{
	    		 		// The matching contact takes this row's company name, or an empty string
	    		 		// if it is blank; a later row for the same contact replaces it.
	    		 		if(contact.getContactId().equals(contactId))
	    		 		{
	    		 			    int index =org.getColumnIndex(ContactsContract.CommonDataKinds.Organization.DATA);
			    		 	    String org_name= org.getString(index);
			    		 	    org_name=TextUtils.isEmpty(org_name)?"":org_name;
			                    contact.setOrgName(org_name);
	    		 		}
	    		 		else if(TextUtils.isEmpty(contact.getOrgName()))
	    		 		{
	    		 			// 没有单位名称时用联系人姓名代替，不覆盖已找到的单位名称
	    		 			contact.setOrgName(contact.getDisplayName());
	    		 		}
	    		 	}
			  } 
		}
       else
       {
		 for(ContactItem contact:contacts)
		 {
			 contact.setOrgName(contact.getDisplayName());
		 }
       }
		org.close();
	}
	
	public final List<ContactItem> loadContacts(String partnerType)
	{
		List<ContactItem>  list = new ArrayList<ContactItem>();
		// Ordered by the primary sort key with localized collation, although the load task
		// re-sorts the list by pinyin afterwards.
		Cursor cursor=resolver.query(ContactsContract.Contacts.CONTENT_URI,	
			new String[] {ContactsContract.Contacts._ID,
			    ContactsContract.Contacts.DISPLAY_NAME,
			    ContactsContract.Contacts.HAS_PHONE_NUMBER,
			    ContactsContract.Contacts.SORT_KEY_PRIMARY},
			    null, 
			    null,
			    ContactsContract.Contacts.SORT_KEY_PRIMARY+ " COLLATE LOCALIZED asc");
		
		while(cursor.moveToNext())
		{
			String contactId = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
			//有手机号码的才显示出来
			boolean hasPhone =cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER)).equals("1");
			if(hasPhone)
			{
				ContactItem cont = new ContactItem();
				cont.setContactId(contactId);
				cont.setDisplayName(cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME)));
				cont.setSortKey(cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.SORT_KEY_PRIMARY)));
				// Every item starts with the caller's partner type; the edit dialog can change it
				// later.
				cont.setType(partnerType);
				// Empty defaults give contacts without a matching phone or organisation row a
				// string rather than null.
				cont.setPhone("");
				cont.setOrgName("");
				// Pinyin and initials are derived from the display name and drive sorting, section
				// headers, letter jumps and search.
				cont.setPinyin(PinyinUtil.toPinyin(cont.getDisplayName()));
				cont.setInitials(PinyinUtil.toInitials(cont.getDisplayName()));
				list.add(cont);
				}
		 }
		 cursor.close();	
         // Runs after the contact cursor is closed; each lookup makes one pass over its own query.
         this.loadPhones(list);
		 this.loadOrganizations(list);
         return list; 
     }
}
