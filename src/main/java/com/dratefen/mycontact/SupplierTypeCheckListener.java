/*
 * Mirrors the supplier checkbox into slot 1 of the flags array it shares with the client listener
 * and the confirm handler, which turns the pair of flags into a type code.
 */
package com.dratefen.mycontact;

import android.widget.CompoundButton;

final class SupplierTypeCheckListener implements CompoundButton.OnCheckedChangeListener{
	private final boolean[] btypes;
	final ContactInfoActivity activity;
	SupplierTypeCheckListener(ContactInfoActivity act, boolean[] types){
		activity = act;
		btypes = types;
	}
	@Override
	public final void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
		 if (isChecked) {
			  btypes[1] = true;
		  }
		  else {
			  btypes[1] = false;
		  }
	}	
}
