/*
 * Mirrors the client checkbox into slot 0 of the flags array it shares with the supplier listener
 * and the confirm handler, which turns the pair of flags into a type code.
 */
package com.dratefen.mycontact;

import android.widget.CompoundButton;

final class ClientTypeCheckListener implements CompoundButton.OnCheckedChangeListener{
	private final boolean[] btypes;
	final ContactInfoActivity activity;
	ClientTypeCheckListener(ContactInfoActivity act, boolean[] types){
		activity = act;
		btypes = types;
	}
	@Override
	public final void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
		 if (isChecked) {
			  btypes[0] = true;
		  }
		  else {
			  btypes[0] = false;
		  }
	}	
}
