/*
 * Validates the partner edit dialog's positive button and applies the edit. An empty name, or no
 * type ticked, clears the dialog's mShowing field so the dialog stays open, and shows a toast.
 * Otherwise the field is set to true, the contact's organisation name and type code are written,
 * and the list is redrawn.
 */
package com.dratefen.mycontact;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.Toast;

import java.lang.reflect.Field;

final class ConfirmDialogListener implements DialogInterface.OnClickListener {
	private final EditText nameInput;
	/**
	 * Shared with both checkbox listeners: index 0 is client, index 1 is supplier.
	 */
	private final boolean[] btypes;
	private final ContactItem item;
	final ContactInfoActivity activity;
	
	ConfirmDialogListener(ContactInfoActivity act, EditText et, boolean[] types, ContactItem info) {
		activity = act;
		nameInput = et;
		btypes = types;
		item = info;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// mShowing 为 false 时对话框不会被关闭
		if (TextUtils.isEmpty(nameInput.getText().toString()))
		{
			 try {
				Field field = dialog.getClass().getSuperclass().getDeclaredField("mShowing");
				field.setAccessible(true);
				field.set(dialog, false);
			  } catch (Exception e) {
				  e.printStackTrace();
			  }                
              Toast.makeText(activity, "请输入往来单位名称!", Toast.LENGTH_LONG).show(); 				
		}
		else if (btypes[0] == false && btypes[1] == false) 
		{
			 try {
				Field field = dialog.getClass().getSuperclass().getDeclaredField("mShowing");
				field.setAccessible(true);
				field.set(dialog, false);
			  } catch (Exception e) {
				  e.printStackTrace();
			  }  
              Toast.makeText(activity, "请选择往来单位类型!", Toast.LENGTH_LONG).show(); 				
		}else {
			 try {
				Field field = dialog.getClass().getSuperclass().getDeclaredField("mShowing");
				field.setAccessible(true);
				field.set(dialog, true);
			  } catch (Exception e) {
				  e.printStackTrace();
			  }
              item.setOrgName(nameInput.getText().toString());
              // Maps the flags to a code: both ticked gives 'A', client only gives 'C', supplier
              // only gives 'S'. The branch above has already handled the case where neither is
              // ticked.
              if (btypes[0] == true && btypes[1] == true) {
            	  item.setType("A");
			  }else if (btypes[0] == true) {
				  item.setType("C");
			  }else if (btypes[1] == true) {
				  item.setType("S");
			  }
              // The item is the adapter's own object and is also in checkedContacts, so the redraw
              // and a later save both see the edited name and type.
              activity.adapter.notifyDataSetChanged();
               
		}
	}
}
