/*
 * Negative-button handler for the partner edit dialog, which sets the dialog's mShowing field back
 * to true through reflection on its superclass, so cancelling closes the dialog even after a
 * failed confirm cleared that field.
 */
package com.dratefen.mycontact;

import android.content.DialogInterface;

import java.lang.reflect.Field;

final class CancelDialogListener implements DialogInterface.OnClickListener {
	final ContactInfoActivity activity;
	CancelDialogListener(ContactInfoActivity act){
		activity = act;
	}
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		 //恢复 mShowing，使对话框正常关闭
		 try {
			Field field = dialog.getClass().getSuperclass().getDeclaredField("mShowing");
			field.setAccessible(true);
			field.set(dialog, true);
		  } catch (Exception e) {
			  e.printStackTrace();
		  }
	}	
}
